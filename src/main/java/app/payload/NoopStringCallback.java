/*
 * Callback for string-result requests whose outcome is ignored: success forwards to an empty
 * handler and failures are dropped without any message.
 */
package app.payload;

import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NoopStringCallback implements Callback<WSResult<String>> {
    final ProfileFragment fragment;


    NoopStringCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<String> sWSResult, Response response) {
        onStringResult(sWSResult, response);
    }

    void onStringResult(WSResult<String> wsResult, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
