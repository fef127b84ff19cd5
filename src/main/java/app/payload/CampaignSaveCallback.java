/*
 * Handles the reply to saving a campaign from the add/edit screen. It always clears the busy flag
 * and the loading dialog first. On an OK reply with at least one campaign it shows the server's
 * message and acts on the screen's saveMode: after ADD it closes the editor and opens the view
 * screen for the returned campaign, and after UPDATE it works out ownership again and renders the
 * campaign in place. Other replies and network failures show an error.
 */
package app.payload;

import org.obveria.upeers.activities.campaign.CampaignAddEditActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CampaignSaveCallback implements Callback<WSResult<CampaignFull>> {

    final CampaignAddEditActivity activity;

    public CampaignSaveCallback(CampaignAddEditActivity activity) {
        this.activity = activity;
    }

    public void handleResult(WSResult<CampaignFull> result, Response response) {
        activity.isIdle = true;
        // The dialog is dismissed before the result is checked, so it also closes when the save is
        // rejected.
        CampaignAddEditActivity.dismissLoadingDialog(activity);
        if ("OK".equalsIgnoreCase(result.getCode()) && result.getBaseClass() != null && result.getBaseClass().size() > 0) {
            BaseActivity.showMessage(result.getValue());
            CampaignFull campaign = result.getBaseClass().get(0);
            switch (activity.saveMode) {
                case ADD:
                    // The finish is requested first, then the view screen is opened from the same
                    // activity context with the campaign the server returned.
                    activity.supportFinishAfterTransition();
                    UiUtils.openCampaign(activity, CampaignViewActivity.class, campaign);
                    break;
                case UPDATE:
                    // Ownership is taken from the account id on activity.campaign, and only when
                    // logged in; showCampaign then receives the returned campaign.
                    activity.isOwnCampaign = activity.isLoggedIn && CampaignAddEditActivity.getAccount(activity).getAid().equalsIgnoreCase(activity.campaign.getAccountAid());
                    activity.showCampaign(campaign);
                    break;
            }
        } else {
            BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new Exception(result.getValue())));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        CampaignAddEditActivity.dismissLoadingDialog(activity);
        activity.isIdle = true;
        BaseActivity.showError(error);
    }

    @Override
    public void success(WSResult<CampaignFull> campaignWSResult, Response response) {
        handleResult(campaignWSResult, response);
    }
};
