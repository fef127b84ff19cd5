package app.payload;

import android.view.View;

import org.obveria.upeers.models.pojo.campaign.CampaignShort;

/**
 * Receives the user actions on a campaign list item: click, open, share and delete.
 */
public interface CampaignActionListener {

	void onCampaignItemClick(View v, CampaignShort model);

	void onCampaignOpen(CampaignShort model);

	void onCampaignShare(CampaignShort model);

	void onCampaignDelete(CampaignShort model);

}
