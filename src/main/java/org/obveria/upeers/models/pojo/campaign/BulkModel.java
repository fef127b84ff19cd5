package org.obveria.upeers.models.pojo.campaign;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bulk-price step of a campaign, parcelled inside CampaignFull's list.
 */
public class BulkModel implements Parcelable {
    public static final Parcelable.Creator<BulkModel> CREATOR = new Parcelable.Creator<BulkModel>() {
        @Override
        public BulkModel createFromParcel(Parcel in) {
            return new BulkModel();
        }

        @Override
        public BulkModel[] newArray(int size) {
            return new BulkModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, and createFromParcel reads nothing back. A field added here must be
     * read back there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
