/*
 * Routes clicks from the "more" dialog built by CampaignDetailBase.createMoreDialog. Favourite
 * posts a FavouriteEvent with the toggle and the short campaign on the default EventBus, for
 * whichever subscriber handles it. Report sends a flag request whose reply goes to
 * reportCampaignCallback, contact opens chat, and cancel only closes. Every path dismisses the
 * dialog.
 */
package app.payload;

import android.view.View;
import android.widget.ToggleButton;

import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.FavouriteEvent;

import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;

class FavouriteMenuClickListener implements View.OnClickListener {
    final CampaignDetailBase owner;
    final ToggleButton favouriteToggle;
    final DialogPlus dialog;

    FavouriteMenuClickListener(CampaignDetailBase owner, ToggleButton isFavourite, DialogPlus dialog) {
        this.owner = owner;
        this.favouriteToggle = isFavourite;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_favourite:
                // Favouriting needs a logged-in user and a campaign with a non-empty id; otherwise
                // the dialog just closes and nothing is posted.
                if (owner.isLoggedIn && owner.campaignShort != null && !StringUtils.isEmpty(owner.campaignShort.getId())) {
                    EventBus.getDefault().post(new FavouriteEvent(favouriteToggle, owner.campaignShort));
                }
                dialog.dismiss();
                break;
            case R.id.btn_report:
                if (owner.campaignShort != null && !StringUtils.isEmpty(owner.campaignShort.getId())) {
                    // Reporting works without a login: the aid and token are then sent as null.
                    owner.restClient.addFlagCampaign(owner.isLoggedIn ? owner.account.getAid() : null, owner.isLoggedIn ? owner.account.getToken() : null,
                            owner.campaignShort.getId(), owner.reportCampaignCallback);
                }
                dialog.dismiss();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            // Only reached for a campaign that is not the user's own, because createMoreDialog
            // attaches this listener to the contact button only in that case.
            case R.id.btn_contact:
                dialog.dismiss();
                // chatObject is set only for a campaign with an id and may be null here.
                UiUtils.openChat(owner, owner.chatObject, 0);
                break;
        }
    }
}
