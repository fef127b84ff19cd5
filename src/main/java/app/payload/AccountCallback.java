/*
 * Reports the result of an account request to the user. A successful response shows the result's
 * value text through BaseActivity.showMessage whatever its code, and a failed request is passed to
 * the owning ProfileFragment's handleError.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AccountCallback implements Callback<WSResult<Account>> {
    final ProfileFragment fragment;


    AccountCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<Account> sWSResult, Response response) {
        onAccountResult(sWSResult, response);
    }

    void onAccountResult(WSResult<Account> wsResult, Response response) {
        BaseActivity.showMessage(wsResult.getValue());
        if ("OK".equalsIgnoreCase(wsResult.getCode())) {

        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.handleError(error);
    }
}
