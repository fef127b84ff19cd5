/*
 * Callback for account requests whose result is ignored: success forwards to an empty handler and
 * failures are dropped, so the caller gets no feedback either way.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NoopAccountCallback implements Callback<WSResult<Account>> {
    final ProfileFragment fragment;


    NoopAccountCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<Account> sWSResult, Response response) {
        onAccountResult(sWSResult, response);
    }

    void onAccountResult(WSResult<Account> wsResult, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
