/*
 * Shows the outcome of reporting a campaign. An OK code (case ignored) shows a localized success
 * message. Any other reply is shown as an error carrying the server's message, and network
 * failures are shown as they come.
 */
package app.payload;

import org.obveria.upeers.R;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReportCampaignCallback implements Callback<WSResult<String>> {

    final CampaignDetailBase owner;

    ReportCampaignCallback(CampaignDetailBase owner) {
        this.owner = owner;
    }

    public void handleResult(WSResult<String> result, Response response) {
        // A null result takes the else branch and shows the generic error.
        if (result != null && "OK".equalsIgnoreCase(result.getCode())) {
            BaseActivity.showMessage(owner.getString(R.string.report_campaign_success));
        } else {
            // Wrapping the reply as a RetrofitError with the response URL lets showError treat
            // server refusals and network failures the same way.
            BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new Exception(result == null ? null : result.getValue())));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        BaseActivity.showError(error);
    }

    @Override
    public void success(WSResult<String> wsResult, Response response) {
        handleResult(wsResult, response);
    }
}
