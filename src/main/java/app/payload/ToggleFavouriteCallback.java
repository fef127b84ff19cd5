package app.payload;

import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Once the server has added or removed the favourite, sets the toggle and the session's
 * favourites to match.
 */
public class ToggleFavouriteCallback implements Callback<WSResult<String>> {
    final MainActivity activity;
    final View toggleView;
    final Campaign campaign;

    /**
     * Whether the campaign is being added, as FavouriteRequestCallback decided.
     */
    boolean adding;

    public ToggleFavouriteCallback(MainActivity activity, View toggleView, Campaign campaign) {
        this.activity = activity;
        this.toggleView = toggleView;
        this.campaign = campaign;
    }

    @Override
    public void success(WSResult<String> result, Response response) {
        // Any code but "OK" counts as a refusal: the server's message is shown and the click
        // undone.
        if (!"OK".equals(result.getCode())) {
            BaseActivity.showMessage(result.getValue());
            undoToggle();
            return;
        }
        // The session's favourites change only after the server has confirmed.
        if (adding) {
            activity.session.addFavourite(campaign);
        } else {
            List<Campaign> favourites = activity.session.getFavourites();
            // Removal matches by Campaign equality, and the whole edited list is written back.
            favourites.remove(campaign);
            activity.session.setFavourites(favourites);
        }
        // Sets the state outright rather than flipping it, so the toggle ends up matching adding.
        if (toggleView instanceof CompoundButton) {
            ((CompoundButton) toggleView).setChecked(adding);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failed request leaves the session untouched and only reverts the toggle.
        BaseActivity.showError(error);
        undoToggle();
    }

    /**
     * Flips the toggle back, undoing the click, when the server refused or failed the change.
     */
    void undoToggle() {
        if (toggleView instanceof CompoundButton) {
            ((CompoundButton) toggleView).toggle();
        }
    }
}
