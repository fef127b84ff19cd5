/*
 * Event pairing a campaign with the View whose toggle raised it; both are set once and exposed
 * read-only.
 */
package org.obveria.upeers.models.buses;

import android.view.View;

import org.obveria.upeers.models.pojo.campaign.Campaign;

public class FavouriteEvent {
    View toggleView;
    Campaign campaign;

    public FavouriteEvent(View toggleView, Campaign campaign) {
        this.toggleView = toggleView;
        this.campaign = campaign;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public View getToggleView() {
        return toggleView;
    }
}
