/*
 * Rebuilds ChatObject instances from a Parcel through its Parcel constructor and allocates typed
 * arrays for the Parcelable framework.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import org.obveria.upeers.models.pojo.chat.ChatObject;

public final class ChatObjectCreator implements Parcelable.Creator<ChatObject> {
    @Override
    public ChatObject createFromParcel(Parcel source) {
        return new ChatObject(source);
    }

    @Override
    public ChatObject[] newArray(int size) {
        return new ChatObject[size];
    }
}
