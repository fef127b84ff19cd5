package app.payload;

import android.view.View;
import android.widget.ToggleButton;

import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.FavouriteEvent;
import org.obveria.upeers.models.buses.SocialSharingEvent;
import org.obveria.upeers.models.pojo.campaign.Campaign;

/**
 * One instance per bound row. It holds the row's holder and campaign, and favourite and share
 * events go out through ccf.a().d.
 */
class CampaignItemClickListener implements View.OnClickListener {
    final CampaignAdapter adapter;
    final CampaignViewHolder holder;
    final Campaign campaign;
    
    CampaignItemClickListener(CampaignAdapter adapter, CampaignViewHolder holder, Campaign campaign) {
        this.adapter = adapter;
        this.holder = holder;
        this.campaign = campaign;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.toggle_favourite:
            ccf.a().d(new FavouriteEvent(holder.favouriteToggle, campaign));
            break;
            
        case R.id.btn_fb_share:
            // The second argument picks the network: 0 for the Facebook button, 1 for the Twitter
            // button.
            ccf.a().d(new SocialSharingEvent(campaign, 0));
            break;
            
        case R.id.btn_tw_share:
            ccf.a().d(new SocialSharingEvent(campaign, 1));
            break;
            
        case R.id.toggle_share:
            // When read here, the toggle already shows its new checked state, which drives the
            // swipe layout.
            if (((ToggleButton)view).isChecked()) {
                holder.swipeLayout.h();
            } else {
                holder.swipeLayout.i();
            }
            break;
        }
    }
}
