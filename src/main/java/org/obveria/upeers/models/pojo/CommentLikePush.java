/*
 * Model holding a campaign id and a comment id, built either empty and filled through setters or
 * with both ids at once.
 */
package org.obveria.upeers.models.pojo;

import app.payload.BaseModel;

public class CommentLikePush extends BaseModel {
    String campaignId;
    String commentId;

    /**
     * Empty form for code that fills the ids through setters, such as a JSON mapper.
     */
    public CommentLikePush(){
        super();
    }

    public CommentLikePush(String campaignId, String commentId) {
        this.campaignId = campaignId;
        this.commentId = commentId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
