/*
 * Finishes a profile update request. The loading dialog is hidden for every reply. The server
 * message is shown when the code is OK, ignoring case. Otherwise the server text, or the transport
 * error, goes to the fragment's handleError.
 */
package app.payload;

import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProgressDialogCallback implements Callback<WSResult<String>> {
    final LoadingDialog progressDialog;
    final ProfileFragment fragment;


    ProgressDialogCallback(ProfileFragment fragment, LoadingDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void success(WSResult<String> sWSResult, Response response) {
        onSuccessResult(sWSResult, response);
    }

    void onSuccessResult(WSResult<String> wsResult, Response response) {
        progressDialog.dismiss();
        if ("OK".equalsIgnoreCase(wsResult.getCode())) {
            BaseActivity.showMessage(wsResult.getValue());
        } else {
            // A non-OK reply becomes a RetrofitError carrying the request URL and server value, so
            // both failure paths share one handler.
            fragment.handleError(RetrofitError.unexpectedError(response.getUrl(), new Exception(wsResult.getValue())));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        progressDialog.dismiss();
        fragment.handleError(error);
    }
}
