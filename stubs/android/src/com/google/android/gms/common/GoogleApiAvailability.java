/*
 * Stand-in for Google Play services (not served here): the availability check. The stand-in
 * services of stubs/ are always installed, so the check answers SUCCESS.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, unlike the real check.
        return ConnectionResult.SUCCESS;
    }
}
