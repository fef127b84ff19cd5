package app.payload;

import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// handles the current user's favourite campaigns and stores them locally
class FavouritesCallback implements Callback<WSResult<CampaignShort>> {
    /**
     * Replaces both the visible list and the stored favourites with the server's list.
     */
    final FavouritesFragment fragment;

    FavouritesCallback(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(WSResult<CampaignShort> campaignShortWSResult, Response response) {
        onResult(campaignShortWSResult, response);
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.handleError(error);
    }

    public void onResult(WSResult<CampaignShort> result, Response response) {
        fragment.stopRefreshing();
        if (!"OK".equalsIgnoreCase(result.getCode())) {
            fragment.handleError(RetrofitError.unexpectedError(response.getUrl(), new Exception(result.getValue())));
        } else {
            if (result.getBaseClass() != null) {
                // The shown and the stored favourites are replaced only when the server sends a
                // list; an error or a missing list keeps the old ones.
                fragment.adapter.clearCampaigns();
                if (fragment.session.getFavourites() != null) {
                    fragment.session.getFavourites().clear();
                }
                for (CampaignShort campaign : result.getBaseClass()) {
                    fragment.adapter.addCampaign(campaign);
                    fragment.session.addFavourite(campaign);
                }
                // The store is written back only after every item has been added.
                fragment.reloadFavourites();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
