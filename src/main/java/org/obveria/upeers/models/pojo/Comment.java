/*
 * JSON model of one comment on a campaign. Jackson builds it through the no-argument constructor
 * and setters, and skips unknown JSON fields instead of failing the parse.
 */
package org.obveria.upeers.models.pojo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import app.payload.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment extends BaseModel {
    String id;
    String campaignId;
    String username;
    String content;
    /**
     * Held as text; nothing here parses or formats it.
     */
    String createDate;
    /**
     * Like count and the user's own like state, both 0 until set.
     */
    int like;
    int userLikeState;

    /**
     * Needed by Jackson, which creates the object before it calls the setters.
     */
    public Comment() {
    }

    /**
     * createDate, like and userLikeState keep their defaults: null, 0 and 0.
     */
    public Comment(String id, String campaignId, String username, String content) {
        this.id = id;
        this.campaignId = campaignId;
        this.content = content;
        this.username = username;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public int getUserLikeState() {
        return userLikeState;
    }

    public String getUsername() {
        return username;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setUserLikeState(int userLikeState) {
        this.userLikeState = userLikeState;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
