/*
 * Callback fired with the campaign whose gallery image was tapped.
 */
package app.payload;

import org.obveria.upeers.models.pojo.campaign.Campaign;

public interface CampaignSelectedListener {
    void onCampaignSelected(Campaign campaign);
}
