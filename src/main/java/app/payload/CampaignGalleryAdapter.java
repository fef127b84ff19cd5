/*
 * Builds one pager page per campaign. Each page inflates a gallery item and fills its
 * CampaignShortView with three things: the campaign, the gallery's login state, and whether the
 * signed-in account owns the campaign. It then wires the gallery's shared listener to that view.
 */
package app.payload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;
import org.obveria.upeers.view.CampaignShortView;
import org.obveria.upeers.widget.CampaignGallery;

public class CampaignGalleryAdapter extends ListPagerAdapter<GmapCampaignShort> {
    final CampaignGallery gallery;

    public CampaignGalleryAdapter(CampaignGallery gallery, List<GmapCampaignShort> items) {
        this.gallery = gallery;
        // A null list becomes an empty list, so later items.get calls see zero campaigns rather
        // than null.
        this.items = items == null ? new ArrayList<GmapCampaignShort>() : items;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page is stale, so notifyDataSetChanged rebuilds
        // all pages from items.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createCampaignView(container, position);
    }

    public Object createCampaignView(ViewGroup container, int position) {
        final GmapCampaignShort campaign = items.get(position);
        View campaignView = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_campaign_gallery, container, false);
        CampaignShortView campaignPreview = (CampaignShortView) campaignView.findViewById(R.id.campaign_view);
        // Short-circuit: when logged out the account is never read, so loggedIn false gives false
        // whatever the aids are.
        boolean isCampaignHolder=gallery.loggedIn&& StringUtils.areEqual(gallery.account.getAid(),campaign.getAccountAid());
        campaignPreview.setCampaign(campaign, gallery.loggedIn,isCampaignHolder);
        campaignPreview.setOnShortViewListener(gallery.campaignListener);
        container.addView(campaignView, 0);
        return campaignView;
    }
}
