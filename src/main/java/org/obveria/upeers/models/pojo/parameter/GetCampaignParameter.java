/*
 * Pairs an account aid with a campaign id for fetching one campaign.
 */
package org.obveria.upeers.models.pojo.parameter;

public class GetCampaignParameter {
	String accountAid;
	String campaignId;
	
	public GetCampaignParameter(String accountAid, String campaignId) {
		this.accountAid = accountAid;
		this.campaignId = campaignId;
	}
	public String getAccountAid() {
		return accountAid;
	}
	public String getCampaignId() {
		return campaignId;
	}
	public void setAccountAid(String accountAid) {
		this.accountAid = accountAid;
	}
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
	
	
}
