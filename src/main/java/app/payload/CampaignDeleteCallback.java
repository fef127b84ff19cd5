/*
 * Handles the server's reply to a campaign delete request from a detail screen. It clears the
 * owner's busy flag, shows the server's message, and closes the screen only when the code is OK.
 */
package app.payload;

import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CampaignDeleteCallback implements Callback<WSResult<String>> {

    final CampaignDetailBase owner;

    CampaignDeleteCallback(CampaignDetailBase owner) {
        this.owner = owner;
    }


    public void handleResult(WSResult<String> result, Response response) {
        // isIdle is set back to true on both outcomes so the screen accepts actions again;
        // DeleteCampaignDialogListener lowers it before sending the request.
        owner.isIdle = true;
        BaseActivity.showMessage(result.getValue());
        // The comparison ignores case, so "ok" also closes the screen; any other code leaves it
        // open with the message shown.
        if ("OK".equalsIgnoreCase(result.getCode())) {
            owner.supportFinishAfterTransition();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.isIdle = true;
        BaseActivity.showError(error);
    }

    @Override
    public void success(WSResult<String> wsResult, Response response) {
        handleResult(wsResult, response);
    }
}
