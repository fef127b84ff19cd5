/*
 * Shows a campaign read-only in a CampaignView and handles the actions around it: liking the
 * campaign or a comment, reporting or editing a comment, chatting with the owner, sharing, and
 * opening edit or delete for the owner's own campaign. onCreate builds the view and calls
 * loadCampaign, which either shows a CampaignFull it already has or fetches one by id. Requests go
 * through the inherited restClient with callbacks held by the base class, and the inherited isIdle
 * flag blocks clicks while a fetch runs.
 */
package org.obveria.upeers.activities.campaign;

import android.os.Bundle;
import android.view.View;

import app.payload.CampaignDetailBase;
import app.payload.CampaignView;
import app.payload.CommentListener;
import app.payload.CommentView;
import app.payload.DeleteCampaignDialogListener;
import app.payload.GalleryListener;
import app.payload.GalleryMode;
import app.payload.RestClient;
import app.payload.StringUtils;
import app.payload.UiUtils;
import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.SocialSharingEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.models.pojo.parameter.AddFlagUserParameter;
import org.obveria.upeers.models.pojo.parameter.CommentParameter;
import org.obveria.upeers.models.pojo.parameter.LikeParameter;

import de.greenrobot.event.EventBus;

public class CampaignViewActivity extends CampaignDetailBase implements View.OnClickListener,
        CommentListener, GalleryListener {
    @Override
    public void showCampaign(CampaignFull campaign) {
        initChat(campaign);
        ((CampaignView) contentView).bind(GalleryMode.READ_ONLY, campaign);
        ((CampaignView) contentView).setImageGalleryListener(this);
    }

    protected void initChat(CampaignFull campaign) {
        // Chat is set up only for campaigns with a non-empty id; otherwise chatObject keeps
        // whatever value it had, and the opening message formats the title into a string resource.
        if (!StringUtils.isEmpty(campaign.getId())) {
            chatObject = new ChatObject(ChatObject.NORMAL, campaign.getAccountName());
            chatObject.setCampaignId(campaign.getId());
            chatObject.setCampaignTitle(campaign.getTitle());
            chatObject.setInitMessage(String.format(getString(R.string.chat_campaign_contact_message), campaign.getTitle()));
        }
    }

    @Override
    public void onLike(CommentView holder) {
        if (!isLoggedIn) {
            showMessage(getString(R.string.campaign_like_hint));
            return;
        }
        // The holder goes into a shared field, so a later like or edit replaces it.
        this.commentHolder = holder;
        LikeParameter param = new LikeParameter(account.getAid(), account.getToken(), holder.getComment().getId());
        restClient.like(param, commentLikeCallback);
    }

    @Override
    public void onReport(CommentView holder) {

        final AddFlagUserParameter parameter = new AddFlagUserParameter();
        // Reporting works without login: the flagger's id and name are filled in only when logged
        // in, while the flagged user name always comes from the comment.
        if (isLoggedIn) {
            parameter.setUser_id_flagger(account.getAid());
            parameter.setUser_name_flagger(account.getUserName());
        }
        parameter.setUser_name_flagged(holder.getComment().getUsername());
        restClient.addFlagUser(parameter, reportUserCallback);
    }

    @Override
    public void onEdit(CommentView holder) {
        this.commentHolder = holder;
        // Saving needs a login; the request carries the comment's campaign id, its own id and its
        // content.
        if (isLoggedIn) {
            sendComment(holder.getComment());
        } else {
            showMessage(getString(R.string.campaign_comment_hint));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one before opening the editor, plays this transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void sendComment(Comment comment) {
        CommentParameter param = new CommentParameter(account.getAid(),
                account.getToken(), comment.getCampaignId(), comment.getId(),
                comment.getContent());
        restClient.saveComment(param, commentAddCallback);
    }

    protected void loadCampaign() {
        // Does nothing without campaignShort; anything other than a CampaignFull is fetched by id,
        // with the account id sent only when logged in, and isIdle is cleared while the fetch is
        // pending.
        if (campaignShort == null) return;

        if (campaignShort instanceof CampaignFull) {
            showCampaign((CampaignFull) campaignShort);
        } else {
            restClient.getCampaign(isLoggedIn ? account.getAid() : null, campaignShort.getId(), campaignFetchCallback);
            isIdle = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (!isIdle) return;

        switch (v.getId()) {
            case R.id.btn_header_back:
                onBackPressed();
                break;
            case R.id.btn_footer_left:
                // For the owner this button closes the view and opens the editor with the same
                // campaignShort; for anyone else it opens a chat, which needs a login.
                if (isOwnCampaign) {
                    finish();
                    UiUtils.openCampaign(this, CampaignAddEditActivity.class, campaignShort);
                    break;
                }
                if (isLoggedIn) UiUtils.openChat(this, chatObject, 0);
                else {
                    showMessage("need login!");
                }
                break;
            case R.id.btn_footer_right:
                // Delete is offered only to the owner; for others this button does nothing.
                if (isOwnCampaign) {
                    DeleteCampaignDialogListener deleteCampaignDialogListener = new DeleteCampaignDialogListener(this);
                    UiUtils.createConfirmDialog(this, getString(R.string.delete_campaign_title), getString(R.string.confirm_delete_message),
                            deleteCampaignDialogListener, deleteCampaignDialogListener).show();
                }
                break;
            case R.id.btn_fb_share:
                // The second argument picks the share target: 0 from btn_fb_share, 1 from
                // btn_tw_share.
                EventBus.getDefault().post(new SocialSharingEvent(campaignShort, 0));
                break;
            case R.id.btn_tw_share:
                EventBus.getDefault().post(new SocialSharingEvent(campaignShort, 1));
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_campaign_more:
                createMoreDialog().show();
                break;
            case R.id.toggle_like:
                if (!isLoggedIn) {
                    showMessage(getString(R.string.campaign_like_hint));
                    break;
                }
                // Liking needs a login and a campaign with a non-empty id, so an unsaved campaign
                // cannot be liked.
                if (!StringUtils.isEmpty(campaignShort.getId()))
                    restClient.campaignLike(
                            new LikeParameter(account.getAid(), account.getToken(), campaignShort.getId()),
                            campaignLikeCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is built in code, and this activity becomes its click and comment listener
        // before loadCampaign runs.
        contentView = new CampaignView(this);
        contentView.setOnClickListener(this);
        ((CampaignView) contentView).setCommentListener(this);

        setContentView(contentView);
        loadCampaign();
    }

    @Override
    public void onImageClicked(int imageIndex) {
        // The index is checked against the campaign field's image list before the image is shown.
        if (campaign.getImages() != null && campaign.getImages().size() > imageIndex)
            UiUtils.showImage(this, campaign.getImages().get(imageIndex));
    }

    @Override
    public void onImageRotated(int page, int quarterTurns) {

    }

    /**
     * Static accessors for code outside the class; getAccount and getUserAccount return the same
     * account.
     */
    public static RestClient getRestClient(CampaignViewActivity activity) {
        return activity.restClient;
    }

    public static Account getAccount(CampaignViewActivity activity) {
        return activity.account;
    }

    public static Account getUserAccount(CampaignViewActivity activity) {
        return activity.account;
    }
}
