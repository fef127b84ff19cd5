/*
 * Stores the saved campaigns returned at splash time in the session, copying each CampaignShort
 * into a list of Campaign. A non-OK code leaves the session unchanged. Success, non-OK and network
 * failure all add initDataKey and call onCheckComplete, so this step never holds up the splash and
 * never records errorKey.
 */
package app.payload;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashCampaignsCallback implements Callback<WSResult<CampaignShort>> {

   final SplashActivity activity;

    public SplashCampaignsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleCampaigns(WSResult<CampaignShort> result, Response response) {

        if ("OK".equalsIgnoreCase(result.getCode())) {
            List<Campaign> list = new ArrayList<>();
            // An OK reply without a list stores an empty list, not null, which SplashRoutingTask
            // counts as already loaded.
            if (result.getBaseClass() != null) {
                for (CampaignShort cs : result.getBaseClass()) {
                    list.add(cs);
                }
            }
            activity.session.setSavedCampaigns(list);
        }
        activity.loadedTasks.add(activity.initDataKey);
        SplashActivity.onCheckComplete(activity);
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loadedTasks.add(activity.initDataKey);
        SplashActivity.onCheckComplete(activity);
    }

    @Override
    public void success(WSResult<CampaignShort> campaignShortWSResult, Response response) {
        handleCampaigns(campaignShortWSResult, response);
    }
}
