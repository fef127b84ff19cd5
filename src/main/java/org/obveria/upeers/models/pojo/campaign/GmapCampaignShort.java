/*
 * Campaign listing that the Google Maps clustering library can place on a map. The copy
 * constructor takes a CampaignShort's fields and parses its location text into a LatLng, which
 * getPosition hands to the clusterer.
 */
package org.obveria.upeers.models.pojo.campaign;

import com.google.android.gms.maps.model.LatLng;

import app.payload.LatLngParser;
import com.google.maps.android.clustering.ClusterItem;

public class GmapCampaignShort extends CampaignShort implements ClusterItem {
    LatLng position;

    /**
     * position stays null here; only the copy constructor sets it.
     */
    public GmapCampaignShort() {
    }


    /**
     * Copies the source's fields. The images list is shared.
     */
    public GmapCampaignShort(CampaignShort campaignShort) {
        this.id = campaignShort.getId();
        this.accountAid = campaignShort.getAccountAid();
        this.accountName = campaignShort.getAccountName();
        this.categoryId = campaignShort.getCategoryId();
        this.subCategoryId = campaignShort.getSubCategoryId();
        this.title = campaignShort.getTitle();
        this.description = campaignShort.getDescription();
        this.price = campaignShort.getPrice();
        this.images = campaignShort.getImages();
        this.location = campaignShort.getLocation();
        this.soldDate = campaignShort.getSoldDate();
        this.removeDate = campaignShort.getRemoveDate();
        this.createDate = campaignShort.getCreateDate();
        this.expiredDate = campaignShort.getExpiredDate();
        this.state = campaignShort.getState();
        this.showPrice = campaignShort.getShowPrice();
        // Parsed once from location; later setLocation or merge calls do not update position.
        this.position = LatLngParser.parseLatLng(location);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
