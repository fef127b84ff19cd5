/*
 * Handles clicks from one campaign row's favourite toggle, share toggle and both share buttons,
 * choosing the action by the clicked view's id.
 */
package app.payload;

import android.view.View;
import android.widget.ToggleButton;

import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.FavouriteEvent;
import org.obveria.upeers.models.buses.SocialSharingEvent;
import org.obveria.upeers.models.pojo.campaign.Campaign;

import de.greenrobot.event.EventBus;

/**
 * One instance per bound row. It holds the row's holder and campaign, and favourite and share
 * events go out on the EventBus.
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
            // The event carries the toggle itself, whose checked state has already flipped by the
            // time onClick runs.
            EventBus.getDefault().post(new FavouriteEvent(holder.favouriteToggle, campaign));
            break;
            
        case R.id.btn_fb_share:
            // The two share buttons differ only in the number passed to SocialSharingEvent, 0 or
            // 1.
            EventBus.getDefault().post(new SocialSharingEvent(campaign, 0));
            break;
            
        case R.id.btn_tw_share:
            EventBus.getDefault().post(new SocialSharingEvent(campaign, 1));
            break;
            
        case R.id.toggle_share:
            // The toggle's new checked state drives the swipe layout, which createView set to
            // ignore gestures: checked opens it and unchecked closes it. Ids not listed fall
            // through with no action.
            if (((ToggleButton)view).isChecked()) {
                holder.swipeLayout.open();
            } else {
                holder.swipeLayout.close();
            }
            break;
        }
    }
}
