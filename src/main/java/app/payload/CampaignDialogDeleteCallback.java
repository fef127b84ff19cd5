/*
 * Handles the server reply to a campaign delete: it shows the returned message and closes the
 * owning fragment only when the result code is OK, ignoring case.
 */
package app.payload;

import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Delete campaign
 */
class CampaignDialogDeleteCallback implements Callback<WSResult<String>> {
    final CampaignActionsFragment fragment;


    CampaignDialogDeleteCallback(CampaignActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<String> sWSResult, Response response) {
        onDeleteResult(sWSResult, response);
    }

    void onDeleteResult(WSResult<String> wsResult, Response response) {
        // Shown for every reply, so a rejected delete still displays the server's text.
        BaseActivity.showMessage(wsResult.getValue());
        if ("OK".equalsIgnoreCase(wsResult.getCode())) {
            fragment.dismiss();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A transport failure leaves the dialog open.
        BaseActivity.showError(error);
    }
}
