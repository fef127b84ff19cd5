package app.payload;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A callback that receives account information.
 */
class LoginResultCallback implements Callback<WSResult<Account>> {


    final BaseLoginFragment owner;

    LoginResultCallback(BaseLoginFragment baseLoginFragment) {
        owner=baseLoginFragment;
    }

    /**
     * Progress is dismissed and clicks enabled before branching, so both outcomes leave the
     * fragment ready for another request.
     */
    public void onResult(WSResult<Account> wsResult, Response response) {
        owner.dismissProgress();
        owner.clickEnabled = true;
        // This compares with "OK" exactly and is case-sensitive.
        if ("OK".equals(wsResult.getCode())) {
            // An OK result must carry at least one account; the first one is used, with the result
            // value passed alongside.
            owner.onLoginSuccess(wsResult.getBaseClass().get(0), wsResult.getValue(),
                    owner.loginType);
            // clearSession runs only after onLoginSuccess has received the account.
            owner.clearSession();
        } else {
            // A non-OK code is wrapped as a RetrofitError so it shares the network-failure error
            // path.
            owner.handleError(RetrofitError.unexpectedError(response.getUrl(),
                    new Exception(wsResult.getValue())));
        }
    }

    /**
     * Mirrors onResult: progress is dismissed and clicks enabled before the error is handled, then
     * the session is cleared.
     */
    @Override
    public void failure(RetrofitError error) {
        owner.dismissProgress();
        owner.clickEnabled = true;
        owner.handleError(error);
        owner.clearSession();
    }

    @Override
    public void success(WSResult<Account> result, Response response) {
        onResult(result, response);
    }
}
