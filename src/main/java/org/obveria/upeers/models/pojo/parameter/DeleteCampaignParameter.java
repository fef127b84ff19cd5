/*
 * Bundles an aid, a token and a campaign id with a challenge key into one parameter object for
 * deleting a campaign.
 */
package org.obveria.upeers.models.pojo.parameter;

import app.payload.BaseModel;

public class DeleteCampaignParameter extends BaseModel {

	String aid;
	String token;
	String campaignId;
	String challengeKey;
	public DeleteCampaignParameter(String aid, String token, String campaignId) {
		super();
		this.aid = aid;
		this.token = token;
		this.campaignId = campaignId;
		// The constructor always sets challengeKey to a fixed literal. Only setChallengeKey
		// replaces it.
		challengeKey = "challengeKey";
	}
	public String getAid() {
		return aid;
	}
	public String getCampaignId() {
		return campaignId;
	}
	public String getChallengeKey() {
		return challengeKey;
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
	public void setChallengeKey(String challengeKey) {
		this.challengeKey = challengeKey;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
