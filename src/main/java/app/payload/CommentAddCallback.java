/*
 * Applies the reply to posting a comment on a campaign detail screen. A comment in commentHolder
 * with an empty id counts as new: the first comment in the reply is added to the campaign's list
 * and the view refreshes. A comment that already has an id only triggers a refresh. Null or non-OK
 * replies and network failures show an error.
 */
package app.payload;

import java.util.ArrayList;

import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentAddCallback implements Callback<WSResult<Comment>> {

        final CampaignDetailBase owner;

        CommentAddCallback(CampaignDetailBase owner) {
            this.owner = owner;
        }


        public void handleResult(WSResult<Comment> result, Response response) {
            if (result != null && "OK".equalsIgnoreCase(result.getCode())) {
                if (StringUtils.isEmpty(owner.commentHolder.getComment().getId())) {
                    // If the campaign has no comment list yet, one is created on the view's model
                    // and owner.campaign is pointed at that model, so the add below goes into the
                    // list the view shows.
                    if (owner.campaign.getComments() == null) {
                        ((CampaignView) owner.contentView).getModel().setComments(new ArrayList<Comment>());
                        owner.campaign = ((CampaignView) owner.contentView).getModel();
                    }
                    // An OK reply for a new comment must carry at least one comment; only the
                    // first is appended.
                    owner.campaign.getComments().add(result.getBaseClass().get(0));
                    ((CampaignView) owner.contentView).refreshComments();
                } else {
                    ((CampaignView) owner.contentView).refreshComments();
                }
            } else {
                BaseActivity.showError(RetrofitError.unexpectedError(response.getUrl(), new RuntimeException(result == null ? null : result.getValue())));
            }
        }

        @Override
        public void failure(RetrofitError error) {
            BaseActivity.showError(error);
        }

        @Override
        public void success(WSResult<Comment> wsResult, Response response) {
            handleResult(wsResult, response);
        }
    }
