package org.obveria.upeers.models.pojo.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category-specific detail of a campaign or a search, parcelled inside their lists.
 */
public class DetailValue implements Parcelable {
    public static final Parcelable.Creator<DetailValue> CREATOR = new Parcelable.Creator<DetailValue>() {
        @Override
        public DetailValue createFromParcel(Parcel in) {
            return new DetailValue();
        }

        @Override
        public DetailValue[] newArray(int size) {
            return new DetailValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, and createFromParcel reads nothing back. Any field added must be
     * written and read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
