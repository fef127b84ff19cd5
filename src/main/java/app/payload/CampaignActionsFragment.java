/*
 * Base dialog fragment for campaign popups that turns taps on a campaign into favourites, chats,
 * deletes and full views. onCreate reads the stored account once and derives loggedIn from it. The
 * click handlers then compare that account's aid with the campaign owner's aid to decide which
 * actions are allowed. Deletion goes through a confirm dialog whose CampaignDeleteListener calls
 * restClient with deleteCallback, and that callback dismisses this fragment when the server
 * reports OK.
 */
package app.payload;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.buses.FavouriteEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

import de.greenrobot.event.EventBus;

public class CampaignActionsFragment extends BaseCampaignFragment implements CampaignActionListener {
    RestClient restClient;
    SessionData sessionManager;
    Account account;
    boolean loggedIn;
    /**
     * Created with the fragment so every confirm listener passes this same callback to its delete
     * request.
     */
    Callback<WSResult<String>> deleteCallback = new CampaignDialogDeleteCallback(this);


    @Override
    public void onFavouriteClick(View view, CampaignShort campaign) {
        // Favouriting is not handled here; the event is posted on the default EventBus for its
        // subscribers.
        EventBus.getDefault().post(new FavouriteEvent(view, campaign));
    }

    @Override
    public void onContactClick(CampaignShort campaign) {
        // Chat is open to guests and to anyone but the owner, e.g. a logged-in user whose aid
        // equals the campaign's account aid gets no chat; the short-circuit keeps a null account
        // from being read.
        boolean canChat = !loggedIn || !StringUtils.areEqual(account.getAid(), campaign.getAccountAid());
        if (canChat) {
            ChatObject chatObject = new ChatObject(ChatObject.NORMAL, campaign.getAccountName());
            UiUtils.openChat(getActivity(), chatObject, 0);
        }
    }

    @Override
    public void onDeleteClick(CampaignShort campaign) {
        // Only the owner can delete.
        boolean canEdit = loggedIn && StringUtils.areEqual(account.getAid(), campaign.getAccountAid());
        String id = campaign.getId();
        if (canEdit) {
            // One listener serves both buttons of the dialog; only the positive button sends the
            // delete. Non-owners get no dialog at all.
            CampaignDeleteListener deleteListener = new CampaignDeleteListener(this, id);
            Dialog deleteDialog = UiUtils.createConfirmDialog(getActivity(),
                    getString(R.string.delete_campaign_title), getString(R.string.confirm_delete_message), deleteListener, deleteListener);
            deleteDialog.show();
        }
    }

    /**
     * Closes the dialog and opens the full campaign view.
     */
    @Override
    public void onMoreInfoClick(CampaignShort campaignShort) {
        dismiss();
        UiUtils.openCampaign(getActivity(), CampaignViewActivity.class, campaignShort);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.restClient = RestClient.getInstance();
        this.sessionManager = UPeersApp.getPrefs();
        this.account = sessionManager.getAccount();
        // A null account means no stored session; the ownership checks test this flag before
        // reading account.
        this.loggedIn = account != null;
    }
}
