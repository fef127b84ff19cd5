/*
 * Handles the current user's own campaigns for MyCampaignsFragment. Any response first stops the
 * refresh indicator. On an "OK" code it clears the adapter, adds each campaign and reapplies the
 * filter index the fragment holds, so the list honours the selection made in the filter view.
 * Other codes go to handleError with the server message.
 */
package app.payload;

import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// handles the current user's campaigns (full data)
class MyCampaignsCallback implements Callback<WSResult<CampaignFull>>{
    final MyCampaignsFragment fragment;

    MyCampaignsCallback(MyCampaignsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<CampaignFull> campaignFullWSResult, Response response) {
        onResult(campaignFullWSResult, response);
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.handleError(error);
    }

    public void onResult(WSResult<CampaignFull> result, Response response) {
        fragment.refreshLayout.setRefreshing(false);
        if (!"OK".equalsIgnoreCase(result.getCode())) {
            fragment.handleError(RetrofitError.unexpectedError(response.getUrl(), new Exception(result.getValue())));
        } else {
            // The list is cleared before the null check, so an OK response without a list leaves
            // the view empty.
            fragment.adapter.clearCampaigns();

            if (result.getBaseClass() != null) {
                for (CampaignFull campaign : result.getBaseClass()) {
                    fragment.adapter.addCampaign(campaign);
                }

                // Example: filterValue 2 is passed to the adapter's filter as "2".
                fragment.adapter.getFilter().filter(String.valueOf(fragment.filterValue));
            }
        }
    }
}
