/*
 * Stand-in for Google Play services maps (not served here): the view of the ground that a camera
 * gives in a view of a given size, on Web Mercator. At zoom z the whole world is 256 * 2^z dp
 * wide (360 degrees of longitude), so a view W dp wide shows W / (256 * 2^z) * 360 degrees.
 * Tilt and bearing are kept by the camera but not applied: the view is north-up, straight down.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        double world = 256.0 * Math.pow(2.0, camera.zoom);
        double centerX = (camera.target.longitude + 180.0) / 360.0 * world;
        double sinLat = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(camera.target.latitude))));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * world;

        double north = latitudeAt(centerY - heightDp / 2.0, world);
        double south = latitudeAt(centerY + heightDp / 2.0, world);
        double west;
        double east;
        if (widthDp >= world) {
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = (centerX - widthDp / 2.0) / world * 360.0 - 180.0;
            east = (centerX + widthDp / 2.0) / world * 360.0 - 180.0;
        }
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        visibleRegion = new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }

    private static double latitudeAt(double y, double world) {
        double clamped = Math.max(0.0, Math.min(world, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clamped / world))));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
