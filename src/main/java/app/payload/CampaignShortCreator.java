/*
 * Rebuilds CampaignShort objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for the Parcelable framework.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import org.obveria.upeers.models.pojo.campaign.CampaignShort;

public final class CampaignShortCreator implements Parcelable.Creator<CampaignShort> {
    @Override
    public CampaignShort createFromParcel(Parcel source) {
        return new CampaignShort(source);
    }

    @Override
    public CampaignShort[] newArray(int size) {
        return new CampaignShort[size];
    }
}
