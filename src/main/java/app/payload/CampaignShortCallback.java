/*
 * Handles a campaign-list response for CampaignListFragment. On success and on failure it first
 * stops the refresh indicator and the progress display. On an "OK" code it reads the total
 * campaign count from the value, may keep the stored list when it matches the server's, and
 * otherwise replaces or appends the adapter's items. When the items replace the list, it also
 * saves them to the session. It then recomputes hasMore and hides the footer.
 */
package app.payload;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// handles the campaign list response (short campaign data)
class CampaignShortCallback implements Callback<WSResult<CampaignShort>> {
    final CampaignListFragment fragment;

    CampaignShortCallback(CampaignListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<CampaignShort> campaignShortWSResult, Response response) {
        onResult(campaignShortWSResult, response);
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.stopRefreshing();
        fragment.dismissProgress();
        fragment.handleError(error);
    }

    public void onResult(WSResult<CampaignShort> result, Response response) {
        fragment.stopRefreshing();
        fragment.dismissProgress();
        // A null or non-OK code is reported with the server message as the exception text.
        if (!"OK".equalsIgnoreCase(result.getCode())) {
            fragment.handleError(RetrofitError.unexpectedError(response.getUrl(), new RuntimeException(result.getValue())));
        } else {
            try {
                // On success the value carries the total campaign count. If the value does not
                // parse, the exception is swallowed and totalCampaigns keeps its previous number.
                fragment.totalCampaigns = Integer.parseInt(result.getValue());
            } catch (Exception e) {}


            // Only the first response after the stored list was shown may reuse it; hasCachedData is
            // cleared even when the lists differ.
            if (fragment.hasCachedData && result.getBaseClass() != null) {
                fragment.hasCachedData = false;

                // keep the stored list if it matches the server's by size and last item
                int localCount = fragment.session.getSavedCampaigns().size();
                int serverCount = result.getBaseClass().size();
                // Example: 20 stored campaigns, 20 received, and equal last items, so the shown
                // list stays as it is and only the scroll position is restored. Any difference in
                // count or in the last item falls through to a full reload.
                if (localCount > 0 && serverCount > 0 && localCount == serverCount) {
                    if (fragment.session.getSavedCampaigns().get(localCount - 1).equals(result.getBaseClass().get(serverCount - 1))) {
                        fragment.restoreScroll();
                        // Example: 20 campaigns in the adapter and a total of 35 give hasMore =
                        // true.
                        fragment.hasMore = fragment.adapter.getCount() < fragment.totalCampaigns;
                        fragment.hideFooter();
                        return;
                    }
                }
            }

            // When fragment.loading is set, the new items are appended to those already shown;
            // otherwise they replace them.
            if (!fragment.loading) {
                fragment.adapter.clearCampaigns();
            }

            if (result.getBaseClass() != null) {
                // The items are copied into a List<Campaign>, the type that addCampaigns and
                // setSavedCampaigns take.
                List<Campaign> inputList = new ArrayList<Campaign>();
                for (CampaignShort campaign : result.getBaseClass()) {
                    inputList.add(campaign);
                }
                fragment.adapter.addCampaigns(inputList);
                fragment.adapter.notifyDataSetChanged();

                //store
                if (!fragment.loading) {
                    // Only a replacing result is saved, so the stored list is the first page that
                    // the size and last-item check above compares against.
                    fragment.session.setSavedCampaigns(inputList);
                }
            }

            // loadmore check
            fragment.hasMore = fragment.adapter.getCount() < fragment.totalCampaigns;
            // The footer is hidden after every successful response, whether or not more items
            // remain.
            fragment.hideFooter();
        }
    }
}
