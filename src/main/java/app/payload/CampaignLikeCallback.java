/*
 * Updates the campaign view's like count from the reply to a like request. On a null, non-OK or
 * empty reply, or on a network failure, it shows the error and calls toggleLike on the view, which
 * flips its like state. isIdle is not touched here.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Like;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CampaignLikeCallback implements Callback<WSResult<Like>> {

        final CampaignDetailBase owner;

        CampaignLikeCallback(CampaignDetailBase owner) {
            this.owner = owner;
        }


        public void handleResult(WSResult<Like> result, Response response) {
            // contentView must be a CampaignView, or the casts throw; the count shown is the first
            // Like's count turned into text.
            if (result != null &&
                    "OK".equalsIgnoreCase(result.getCode()) &&
                    result.getBaseClass() != null &&
                    !result.getBaseClass().isEmpty()) {
                ((CampaignView) owner.contentView).setLikeCount(String.valueOf(result.getBaseClass().get(0).getCount()));
            } else {
                // A null result also lands here; the wrapped exception then has a null message
                // instead of the server's.
                BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new RuntimeException(result == null ? null : result.getValue())));
                ((CampaignView) owner.contentView).toggleLike();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            BaseActivity.showError(error);
            ((CampaignView) owner.contentView).toggleLike();
        }

        @Override
        public void success(WSResult<Like> wsResult, Response response) {
            handleResult(wsResult, response);
        }
    }
