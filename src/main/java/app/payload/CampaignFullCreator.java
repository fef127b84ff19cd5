/*
 * Rebuilds CampaignFull objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for the Parcelable framework.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import org.obveria.upeers.models.pojo.campaign.CampaignFull;

public final class CampaignFullCreator implements Parcelable.Creator<CampaignFull> {
    @Override
    public CampaignFull createFromParcel(Parcel source) {
        return new CampaignFull(source);
    }

    @Override
    public CampaignFull[] newArray(int size) {
        return new CampaignFull[size];
    }
}
