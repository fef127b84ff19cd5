/*
 * Shows the outcome of reporting a user. An OK code (case ignored) shows a localized success
 * message. Any other reply shows the server's message as an unexpected RetrofitError, and network
 * failures are shown as they come.
 */
package app.payload;

import org.obveria.upeers.R;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReportUserCallback implements Callback<WSResult<String>> {

        final CampaignDetailBase owner;

        ReportUserCallback(CampaignDetailBase owner) {
            this.owner = owner;
        }

        public void handleResult(WSResult<String> result, Response response) {
            // Unlike the campaign report, the result is not null-checked, so success must receive
            // a non-null WSResult.
            if ("OK".equalsIgnoreCase(result.getCode())) {
                BaseActivity.showMessage(owner.getString(R.string.report_user_success));
            } else {
                BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new RuntimeException(result.getValue())));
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
