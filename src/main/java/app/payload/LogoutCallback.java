/*
 * Finishes the logout that SplashAccountCallback starts after removing the device token from the
 * account. Whatever the server answers, and also when the call fails, the session's stored account
 * is cleared through the parent's splash activity.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LogoutCallback implements Callback<WSResult<Account>> {

        final SplashAccountCallback parent;

        LogoutCallback(SplashAccountCallback parent) {
            this.parent = parent;
        }

        public void handleResult(WSResult<Account> result, Response response) {
            // The result is not inspected, so a rejected account update still logs the user out
            // locally.
            parent.activity.session.setAccount(null);
        }

        @Override
        public void failure(RetrofitError error) {
            parent.activity.session.setAccount(null);
        }

        @Override
        public void success(WSResult<Account> accountWSResult, Response response) {
            handleResult(accountWSResult, response);
        }
    }
