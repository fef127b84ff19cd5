package app.payload;

import android.view.View;

import org.obveria.upeers.models.pojo.campaign.CampaignShort;

/**
 * Receives the user actions on a campaign list item: favourite, more info, contact and delete.
 */
public interface CampaignActionListener {

	void onFavouriteClick(View v, CampaignShort model);

	void onContactClick(CampaignShort model);

	void onDeleteClick(CampaignShort model);

	void onMoreInfoClick(CampaignShort model);

}
