/*
 * Backs a swipeable list of campaigns that can be narrowed by state. Campaigns added through
 * addCampaign or addCampaigns go into two lists: allCampaigns keeps every campaign, and
 * filteredCampaigns is what getCount, getItem and bindView read. CampaignFilter, obtained from
 * getFilter, rebuilds the visible list from allCampaigns and swaps it in. createView inflates a
 * row and stores a CampaignViewHolder in its tag. bindView fills that holder for one position and
 * attaches per-row listeners, which post bus events or call the CampaignSelectedListener set
 * through setCampaignListener.
 */
package app.payload;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.widget.ImageGallery;

public class CampaignAdapter extends SwipeListAdapter implements Filterable {
    static final String TAG = CampaignAdapter.class.getSimpleName();
    /**
     * Read once when the adapter is created; bindView uses it to decide whether the favourite
     * toggle is shown, so a later sign-in or sign-out is not reflected by this adapter.
     */
    Account account = UPeersApp.getPrefs().getAccount();    
    /**
     * The list shown to the list view. It stays null until the first add, which is why getCount
     * checks for null. After a filter it is a different list object from allCampaigns.
     */
    List<Campaign> filteredCampaigns;
    List<Campaign> allCampaigns;
    CampaignSelectedListener listener;

    @Override
    public int getSwipeId(int position) {
        return R.id.swipe;
    }
    
    @Override
    public View createView(int position, ViewGroup parent) {
        final CampaignViewHolder viewHolder = new CampaignViewHolder();
        final View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_campaign_swipe, null);
        // getSwipeId ignores the position and returns R.id.swipe for every row.
        viewHolder.swipeLayout = (SwipeLayout) view.findViewById(getSwipeId(position));

        // The position tag set here is overwritten by the holder below, so bindView reads a
        // holder, not an index, from the view's tag.
        view.setTag(position);        
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.description = (TextView) view.findViewById(R.id.description);
        viewHolder.price = (TextView) view.findViewById(R.id.price);
        viewHolder.createDate = (TextView) view.findViewById(R.id.create_date);           
        viewHolder.shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        viewHolder.imageGallery = (ImageGallery) view.findViewById(R.id.image_gallery);            
        viewHolder.favouriteToggle = (ToggleButton) view.findViewById(R.id.toggle_favourite);
        viewHolder.shareToggle = (ToggleButton) view.findViewById(R.id.toggle_share);
        viewHolder.facebookButton = (ImageButton) viewHolder.swipeLayout.findViewById(R.id.btn_fb_share);
        viewHolder.twitterButton = (ImageButton) viewHolder.swipeLayout.findViewById(R.id.btn_tw_share);
        
        // Finger swiping is turned off; the swipe layout opens and closes only through the share
        // toggle, handled in CampaignItemClickListener.
        viewHolder.swipeLayout.setSwipeEnabled(false);
        
        view.setTag(viewHolder);
        return view;
    }
    
    /**
     * Both lists are emptied in place, and notifyDataSetChanged makes the list view ask getCount
     * again and drop the old rows.
     */
    public void clearCampaigns() {
        if (filteredCampaigns != null) {
            filteredCampaigns.clear();
        }
        if (allCampaigns != null) {
            allCampaigns.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The position indexes the filtered list, so it must be below getCount(); after a filter, the
     * same position can name a different campaign than before.
     */
    @Override
    public void bindView(int position, View view) {
        final Campaign campaign = filteredCampaigns.get(position);            
        final CampaignViewHolder holder = (CampaignViewHolder) view.getTag();
        // Each clickable child gets the position as its tag, but the listener acts on the campaign
        // it was built with.
        holder.favouriteToggle.setTag(position);
        holder.shareToggle.setTag(position);
        holder.facebookButton.setTag(position);
        holder.twitterButton.setTag(position);
        holder.description.setText(campaign.getDescription());
        holder.title.setText(campaign.getTitle());            
        String priceText;
        // Prices above 10000 are shown in thousands. The cast truncates the price to int before
        // the integer division, so 25750.9 becomes 25750, then 25, then "25k" after the currency
        // unit. A price of exactly 10000 is not above the limit and is formatted in full.
        if (campaign.getPrice() > 10000) {
            priceText = view.getResources().getString(R.string.unit_currency) + PriceFormat.numberFormat.format((int) campaign.getPrice() / 1000) + "k";            
        } else {
            priceText = view.getResources().getString(R.string.unit_currency) + PriceFormat.numberFormat.format((int) campaign.getPrice());
        }
        holder.price.setText(priceText);
        // The price is shown only when getShowPrice() is exactly 1; any other value hides it.
        holder.price.setVisibility(campaign.getShowPrice() == 1 ? View.VISIBLE : View.GONE);
        String createdate = campaign.getCreateDate();
        // A null or empty create date shows the NA string instead of being passed to the
        // formatter.
        holder.createDate.setText(!StringUtils.isEmpty(createdate)
                ? TimeFormatter.formatDateText(createdate) : view.getResources()
                        .getString(R.string.NA));            
        if (holder.imageGallery != null) {
            holder.imageGallery.setModel(campaign.getImages());
        }
        // A new listener is made on every bind, so a recycled row's buttons refer to the campaign
        // just bound rather than the previous one.
        CampaignItemClickListener listener = new CampaignItemClickListener(this, holder, campaign);
        holder.shareToggle.setOnClickListener(listener);
        // The favourite toggle appears only with an account, and its checked state comes from
        // contains on the stored favourites, which relies on Campaign's equals.
        if (account != null) {
            holder.favouriteToggle.setVisibility(View.VISIBLE);
            List<Campaign> favourites = UPeersApp.getPrefs().getFavourites();
            if ((favourites != null) && (favourites.contains(campaign))) {
                holder.favouriteToggle.setChecked(true);
            } else {
                holder.favouriteToggle.setChecked(false);
            }
        } else {
            holder.favouriteToggle.setVisibility(View.GONE);
        }
        holder.favouriteToggle.setOnClickListener(listener);
        holder.facebookButton.setOnClickListener(listener);
        holder.twitterButton.setOnClickListener(listener);
        // Unlike the setModel call above, imageGallery is not checked for null here.
        holder.imageGallery.setImageGalleryListener(new CampaignGalleryListener(this, campaign));
    }
    
    /**
     * Creates both lists if needed, then appends the same campaign objects to each, in the same
     * order on either branch. It does not call notifyDataSetChanged, so the caller must refresh
     * the list afterwards.
     */
    @SuppressLint("NewApi")
    public void addCampaigns(List<Campaign> campaigns) {
        if (filteredCampaigns == null) {
            filteredCampaigns = new ArrayList<Campaign>();
        }
        if (allCampaigns == null) {
            allCampaigns = new ArrayList<Campaign>();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            filteredCampaigns.addAll(campaigns);
            allCampaigns.addAll(campaigns);
        } else {
            for (Campaign newCam : campaigns) {
                filteredCampaigns.add(newCam);
                allCampaigns.add(newCam);
            }
        }
    }
    
    /**
     * Appends to both lists and, like addCampaigns, leaves the refresh to the caller.
     */
    public void addCampaign(Campaign campaign) {
        if (filteredCampaigns == null) {
            filteredCampaigns = new ArrayList<Campaign>();
        }
        if (allCampaigns == null) {
            allCampaigns = new ArrayList<Campaign>();
        }
        filteredCampaigns.add(campaign);
        allCampaigns.add(campaign);
    }
    
    public void setCampaignListener(CampaignSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return filteredCampaigns != null ? filteredCampaigns.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return filteredCampaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new CampaignFilter(this);
    }
}
