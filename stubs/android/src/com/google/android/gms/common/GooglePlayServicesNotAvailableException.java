/*
 * Stand-in for Google Play services (not served here): the error thrown when Play services are
 * missing. The stand-in services are always installed, so nothing in stubs/ throws it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
