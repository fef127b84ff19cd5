package app.payload;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p>Search results quantity callback.</p>
 */
class SearchCountCallback implements Callback<WSResult<CampaignShort>> {

    // Reference on the parent object
    final AdvancedSearchFragment owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    SearchCountCallback(AdvancedSearchFragment owner) {
        this.owner = owner;
    }

    /**
     * Result handle method.
     *
     * @param r Server response.
     * @param s Raw HTTP response.
     */
    public void handleResult(WSResult<CampaignShort> r, retrofit.client.Response s) {

        // Only an "OK" code updates the counter; other codes and failures leave the old text.
        if ("OK".equalsIgnoreCase(r.getCode())) {

            try {
                // The count arrives as text in the value field; if it is not a number the counter
                // is left unchanged.
                int count = Integer.parseInt(r.getValue());
                owner.counterView.setText(String.format(owner.getString(R.string.items), count));

            } catch (Exception e) {
                // Do nothing.
            }
        }
    }

    @Override
    public void success(WSResult<CampaignShort> wsResult, retrofit.client.Response response) {
        handleResult(wsResult, response);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
