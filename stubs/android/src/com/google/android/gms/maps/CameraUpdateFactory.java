/*
 * Stand-in for Google Play services maps (not served here): makes camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("null camera position");
        }
        return new CameraUpdate(current -> cameraPosition);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(current ->
                new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }
}
