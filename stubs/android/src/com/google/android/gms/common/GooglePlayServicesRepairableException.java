/*
 * Stand-in for Google Play services (not served here): the error thrown when Play services need
 * a user action (update, enable). The stand-in services never need one, so nothing throws it.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;
    private final Intent intent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg, Intent intent) {
        super(msg);
        this.connectionStatusCode = connectionStatusCode;
        this.intent = intent;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }

    /** The activity intent that would repair Play services. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
