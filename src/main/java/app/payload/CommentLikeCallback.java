/*
 * Updates the comment held in commentHolder after a comment like request. On an OK reply with at
 * least one Like it flips the user's like state and takes the count from the server. The comment
 * view is rebound on every path, including network failure.
 */
package app.payload;

import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.models.pojo.Like;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentLikeCallback implements Callback<WSResult<Like>> {

        final CampaignDetailBase owner;

        CommentLikeCallback(CampaignDetailBase owner) {
            this.owner = owner;
        }


        public void handleResult(WSResult<Like> result, Response response) {
            if (result != null &&
                    "OK".equalsIgnoreCase(result.getCode()) &&
                    result.getBaseClass() != null &&
                    !result.getBaseClass().isEmpty()) {
                Comment c = owner.commentHolder.getComment();
                // State 1 means the user had liked the comment. For example, like 3 with state 1
                // becomes 2 with state 0, like 1 becomes 0, and 0 stays 0. Any other state adds 1
                // and sets state 1.
                if (c.getUserLikeState() == 1) {
                    c.setLike(c.getLike() > 1 ? c.getLike() - 1 : 0);
                    c.setUserLikeState(0); // toggle the toggle
                } else {
                    c.setLike(c.getLike() + 1);
                    c.setUserLikeState(1); // toggle the toggle
                }
                // The server's count from the first Like then replaces the locally adjusted
                // number, so only the state flip above stays in effect.
                c.setLike(result.getBaseClass().get(0).getCount());
            } else {
                BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new RuntimeException(result == null ? null : result.getValue())));
            }
            // Rebinding runs on both the OK and the error path, so the view always redraws from
            // the comment object.
            owner.commentHolder.bindComment();
        }

        @Override
        public void failure(RetrofitError error) {
            BaseActivity.showError(error);
            owner.commentHolder.bindComment();
        }


        @Override
        public void success(WSResult<Like> wsResult, Response response) {
            handleResult(wsResult, response);
        }
    }
