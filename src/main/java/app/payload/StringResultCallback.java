/*
 * Handles a BaseLoginFragment request whose result is plain text. On every outcome, clicks are
 * re-enabled and navigation is reset before anything else. A code other than "OK", compared
 * without case, is turned into a RetrofitError carrying the value text and reported through
 * handleError, as is a failed request.
 */
package app.payload;

import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StringResultCallback implements Callback<WSResult<String>> {

    final BaseLoginFragment owner;
    StringResultCallback(BaseLoginFragment baseLoginFragment) {
        owner=baseLoginFragment;
    }

    public void onResult(WSResult<String> wsResult, Response response) {
        owner.clickEnabled = true;
        owner.resetNavigation();
        if (!"OK".equalsIgnoreCase(wsResult.getCode())) {
            owner.handleError(RetrofitError.unexpectedError(response.getUrl(),
                    new Exception(wsResult.getValue())));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.clickEnabled = true;
        owner.resetNavigation();
        owner.handleError(error);
    }

    @Override
    public void success(WSResult<String> result, Response response) {
        onResult(result, response);
    }
}
