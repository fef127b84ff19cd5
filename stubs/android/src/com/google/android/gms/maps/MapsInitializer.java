/*
 * Stand-in for Google Play services maps (not served here): the maps set-up call. The stand-in
 * map needs no set-up, so it answers SUCCESS.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("null context");
        }
        return ConnectionResult.SUCCESS;
    }
}
