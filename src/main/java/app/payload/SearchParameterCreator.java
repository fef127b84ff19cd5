/*
 * Rebuilds SearchParameter objects from a Parcel through its Parcel constructor and allocates
 * typed arrays for the Parcelable framework.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import org.obveria.upeers.models.pojo.parameter.SearchParameter;

public final class SearchParameterCreator implements Parcelable.Creator<SearchParameter> {
    @Override
    public SearchParameter createFromParcel(Parcel source) {
        return new SearchParameter(source);
    }

    @Override
    public SearchParameter[] newArray(int size) {
        return new SearchParameter[size];
    }
}
