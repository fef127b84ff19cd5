package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Device token update callback whose failure and result handlers do nothing; a successful
 * response is only forwarded to onResult.
 */
class SendTokenCallback implements Callback<WSResult<Account>> {

    final BaseLoginFragment owner;
    SendTokenCallback(BaseLoginFragment baseLoginFragment) {
        owner=baseLoginFragment;
    }

    /**
     * The returned account is ignored.
     */
    public void onResult(WSResult<Account> wsResult, Response response) {
    }

    /**
     * A failed token update is dropped: no message, no log and no retry.
     */
    @Override
    public void failure(RetrofitError error) {

    }

    @Override
    public void success(WSResult<Account> result, Response response) {
        onResult(result, response);
    }
}
