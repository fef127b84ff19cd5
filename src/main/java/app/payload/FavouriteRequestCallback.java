package app.payload;

import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Decides from the server's favourites whether the campaign is one, then removes it from them or
 * adds it.
 */
public class FavouriteRequestCallback implements Callback<WSResult<CampaignShort>> {
    final MainActivity activity;
    final Campaign campaign;
    final ToggleFavouriteCallback toggleCallback;

    public FavouriteRequestCallback(MainActivity activity, Campaign campaign, ToggleFavouriteCallback toggleCallback) {
        this.activity = activity;
        this.campaign = campaign;
        this.toggleCallback = toggleCallback;
    }

    @Override
    public void success(WSResult<CampaignShort> result, Response response) {
        // This compares with "OK" exactly and is case-sensitive, unlike the delete and like
        // callbacks.
        if (!"OK".equals(result.getCode())) {
            BaseActivity.showMessage(result.getValue());
            // The toggle already shown is undone, as on failure.
            toggleCallback.undoToggle();
            return;
        }
        // Both requests take an array; this one holds only the campaign's id.
        String[] ids = {campaign.getId()};
        // A null list counts as not containing the campaign, so it is added. adding is set on the
        // toggle callback before either request is sent.
        toggleCallback.adding = result.getBaseClass() == null || !result.getBaseClass().contains(campaign);
        if (toggleCallback.adding) {
            // activity.account must be set here, as its id and token are read without a check.
            activity.restClient.addFavourite(activity.account.getAid(), activity.account.getToken(), ids, toggleCallback);
        } else {
            activity.restClient.deleteFavourite(activity.account.getAid(), activity.account.getToken(), ids, toggleCallback);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        BaseActivity.showError(error);
        toggleCallback.undoToggle();
    }
}
