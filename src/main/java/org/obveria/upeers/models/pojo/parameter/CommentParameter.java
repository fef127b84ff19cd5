/*
 * Bundles an aid, a token, a campaign id, an id and comment text into one parameter object.
 * Getters and setters expose each field.
 */
package org.obveria.upeers.models.pojo.parameter;

import app.payload.BaseModel;

public class CommentParameter  extends BaseModel{
	String aid;
	String token;
	String campaignId;
	String id;
	String comment;
	public String getAid() {
		return aid;
	}
	public String getCampaignId() {
		return campaignId;
	}
	public String getComment() {
		return comment;
	}
	public String getId() {
		return id;
	}
	public String getToken() {
		return token;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * All five arguments are Strings, so the compiler cannot catch swapped positions. The order is
	 * aid, token, campaignId, id, comment.
	 */
	public CommentParameter(String aid, String token, String campaignId, String id, String comment) {
		this.aid = aid;
		this.token = token;
		this.campaignId = campaignId;
		this.id = id;
		this.comment = comment;
	}
	
}
