/*
 * Bundles an aid, a token, an app id and a full campaign into one parameter object.
 */
package org.obveria.upeers.models.pojo.parameter;

import org.obveria.upeers.models.pojo.campaign.CampaignFull;

import app.payload.BaseModel;

public class CampaignParameter extends BaseModel{
	/**
	 * The STUDENT initializer is always overwritten, because the only constructor assigns appId
	 * from its argument. Passing null therefore leaves appId null.
	 */
	String appId = "STUDENT";
	String aid;
	String token;
	CampaignFull campaign;
	
	public CampaignParameter(final String aid, final String token, final String appId, final CampaignFull campaign){
		this.aid = aid;
		this.token = token;
		this.appId = appId;
		this.campaign = campaign;
	}

	public String getAid() {
		return aid;
	}

	public String getAppId() {
		return appId;
	}

	public CampaignFull getCampaign() {
		return campaign;
	}

	public String getToken() {
		return token;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCampaign(CampaignFull campaign) {
		this.campaign = campaign;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
}
