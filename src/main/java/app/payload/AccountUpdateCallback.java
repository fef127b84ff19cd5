/*
 * Receives the server's reply to an account update that ProfileFragment.updateAccount starts. On
 * success and on failure it first dismisses the loading dialog it was given. On an "OK" code it
 * shows the server message, saves the returned account, or the one that was sent, into the
 * fragment, and redraws the profile. Any other code is turned into a RetrofitError carrying the
 * server message.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AccountUpdateCallback implements Callback<WSResult<Account>> {
    final ProfileFragment fragment;
    final LoadingDialog progressDialog;
    final Account account;


    AccountUpdateCallback(ProfileFragment fragment, LoadingDialog progressDialog, Account account) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.account = account;
    }

    @Override
    public void success(WSResult<Account> accountWSResult, Response response) {
        onResult(accountWSResult, response);
    }

    @Override
    public void failure(RetrofitError error) {
        progressDialog.dismiss();
        fragment.handleError(error);
    }

    public void onResult(WSResult<Account> result, Response response) {
        progressDialog.dismiss();
        // The code match ignores case, and a null code counts as failure.
        if ("OK".equalsIgnoreCase(result.getCode())) {
            // display success message from server
            BaseActivity.showMessage(result.getValue());

            // save to local account
            if (result.getBaseClass() != null && !result.getBaseClass().isEmpty()) {
                fragment.saveLocalAccount(result.getBaseClass().get(0));
            } else {
                // If the server returns no account list, the account that was sent is saved
                // instead.
                fragment.saveLocalAccount(account);
            }

            fragment.refreshProfile();
        } else {
            // Wraps the server message so that rejected results go through the same handleError
            // path as network failures.
            fragment.handleError(RetrofitError.unexpectedError(response.getUrl(), new Exception(result.getValue())));
        }
    }
}
