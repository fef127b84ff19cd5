/*
 * Parcelable creator for CirclePageIndicator's saved state. createFromParcel and newArray pass to
 * typed helpers, which build the state from a parcel with a null second argument and allocate
 * typed SavedState arrays.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import org.obveria.base.widget.CirclePageIndicator;

public final class SavedStateCreator implements Parcelable.Creator{
	public CirclePageIndicator.SavedState parseState(Parcel source) {
        return new CirclePageIndicator.SavedState(source, null);
    }
    
    public CirclePageIndicator.SavedState[] allocateArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {
		return this.parseState(source);
	}

	@Override
	public Object[] newArray(int size) {
		// Gives back a SavedState[] rather than an Object[], so the array has the state's
		// component type.
		return this.allocateArray(size);
	}
}
