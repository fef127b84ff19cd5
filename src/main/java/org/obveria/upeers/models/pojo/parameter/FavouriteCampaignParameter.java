package org.obveria.upeers.models.pojo.parameter;

import org.codehaus.jackson.annotate.JsonAutoDetect;

import app.payload.BaseModel;

/**
 * Request body for adding or deleting favourites: the account and the campaign ids.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class FavouriteCampaignParameter extends BaseModel {
	String aid;
	String token;
	/**
	 * The class annotation makes these fields serialise directly, as aid, token and campaignIds.
	 */
	String[] campaignIds;

	public FavouriteCampaignParameter(String aid, String token, String[] campaignIds) {
		this.aid = aid;
		this.token = token;
		// The array is kept by reference, not copied.
		this.campaignIds = campaignIds;
	}
}
