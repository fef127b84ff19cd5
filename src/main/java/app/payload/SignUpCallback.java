/*
 * Handles the sign-up reply for SignUpFragment. An exact OK code leads straight to retryLogin with
 * the progress still shown. Any other code, or a transport failure, re-enables clicks, hides the
 * progress and reports the error.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SignUpCallback implements Callback<WSResult<Account>> {
    final SignUpFragment fragment;

    SignUpCallback(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<Account> sWSResult, Response response) {
        onSignUpResult(sWSResult, response);
    }

    void onSignUpResult(WSResult<Account> wsResult, Response response) {
        // This comparison is case-sensitive.
        if ("OK".equals(wsResult.getCode())) {
            fragment.retryLogin();
        } else {
            fragment.clickEnabled = true;
            fragment.dismissProgress();
            fragment.handleError(RetrofitError.unexpectedError(response.getUrl(), new Exception(wsResult.getValue())));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.handleError(error);
        fragment.dismissProgress();
        fragment.clickEnabled = true;
    }
}
