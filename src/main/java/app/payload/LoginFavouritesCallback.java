package app.payload;

import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adds the account's favourites from the server to the session after a login, as the splash does
 * at start-up.
 */
class LoginFavouritesCallback implements Callback<WSResult<CampaignShort>> {

    final BaseLoginFragment owner;
    LoginFavouritesCallback(BaseLoginFragment baseLoginFragment) {
        owner=baseLoginFragment;
    }

    /**
     * A null list leaves the session's favourites untouched.
     */
    public void onResult(WSResult<CampaignShort> wsResult, Response response) {
        if (wsResult.getBaseClass() != null) {
            for (CampaignShort cs : wsResult.getBaseClass()) {
                owner.session.addFavourite(cs);
            }
            // Setting the list back after the adds stores the merged favourites.
            owner.session.setFavourites(owner.session.getFavourites());
        }
    }

    /**
     * A failed fetch is only logged: no message is shown, and the login itself stands.
     */
    @Override
    public void failure(RetrofitError error) {
        Logger.logInfo(BaseLoginFragment.TAG, error.toString());
    }

    @Override
    public void success(WSResult<CampaignShort> result, Response response) {
        onResult(result, response);
    }
}
