/*
 * Groups an aid, a token and a campaign id into one object passed as the arguments for flagging a
 * campaign. The fields are set through the constructor and can be changed later through setters.
 */
package org.obveria.upeers.models.pojo.parameter;

public class AddFlagCampaignParameter {
	String aid;
	String token;
	String campaignId;
	
	public AddFlagCampaignParameter(String aid, String token, String campaignId) {
		this.aid = aid;
		this.token = token;
		this.campaignId = campaignId;
	}
	public String getAid() {
		return aid;
	}
	public String getCampaignId() {
		return campaignId;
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
	public void setToken(String token) {
		this.token = token;
	}
	
}
