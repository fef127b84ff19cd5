/*
 * Handles the reply to a full-campaign fetch. It stores the first returned campaign on the owning
 * detail screen, works out whether the logged-in user owns it, and asks the screen to render it. A
 * non-OK or empty reply is shown as an error instead.
 */
package app.payload;

import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CampaignFetchCallback implements Callback<WSResult<CampaignFull>> {
    final CampaignDetailBase owner;

    CampaignFetchCallback(CampaignDetailBase owner) {
        this.owner = owner;
    }

    public void handleResult(WSResult<CampaignFull> result, Response response) {
        owner.isIdle = true;
        // Success needs an OK code in any case and at least one element; only element 0 is used.
        if ("OK".equalsIgnoreCase(result.getCode()) && result.getBaseClass() != null && result.getBaseClass().size() > 0) {
            owner.campaign = result.getBaseClass().get(0);
            // Account ids are compared ignoring case; the && short-circuit keeps account from
            // being read when nobody is logged in.
            owner.isOwnCampaign = owner.isLoggedIn && owner.account.getAid().equalsIgnoreCase(owner.campaign.getAccountAid());
            owner.showCampaign(owner.campaign);
        } else {
            // A server refusal is wrapped as an unexpected RetrofitError with the response URL and
            // the server's message, so it is shown the same way as a network failure.
            BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new Exception(result.getValue())));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.isIdle = true;
        BaseActivity.showError(error);
    }

    @Override
    public void success(WSResult<CampaignFull> campaignWSResult, Response response) {
        handleResult(campaignWSResult, response);
    }
}
