/*
 * Finds the device's position from the network or GPS provider and keeps it current by listening
 * for updates. Building it with a Context runs getLocation once. That call registers this object
 * with LocationManager and seeds location from the provider's last known fix. After that,
 * onLocationChanged overwrites the field, and getLatitude and getLongitude read from it. Call
 * stopUsingGPS when done, or the registration stays active. onBind returns null, so nothing can
 * bind to it as a service.
 */
package org.obveria.upeers.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class GPSTracker extends Service implements LocationListener {
    /**
     * Supplies the LocationManager and the permission checks; it stays null when the no-argument
     * constructor is used.
     */
    Context context;

    // flag for GPS status
    boolean isGpsEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // whether any location provider is enabled
    boolean locationAvailable = false;

    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    protected LocationManager locationManager;

    /**
     * Leaves context null, so a later getLocation fails inside its try block and returns the
     * stored location, null if none was ever set.
     */
    public GPSTracker() {

    }

    /**
     * Requests updates right away, so the caller must already hold the location permissions for
     * any listener to be registered.
     */
    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    /**
     * Tries the network provider first and the GPS provider only when no location has been
     * obtained yet. It returns whatever location then holds.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The flag is set as soon as either provider is enabled, even if the permission checks
            // below then skip registration. canGetLocation therefore reports enabled providers,
            // not an actual fix.
            if (isGpsEnabled || isNetworkEnabled) {
                this.locationAvailable = true;
                if (isNetworkEnabled) {
                    // Runtime permission checks exist only from Android M. Below M the permissions
                    // are granted at install, so updates are requested directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // updates at most once a minute or every ten meters
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                    60000L,
                                    10.0F, this);

                            if (locationManager != null) {
                                // getLastKnownLocation returns null when the provider has no
                                // cached fix. In that case latitude and longitude keep their
                                // previous values, which start at 0.0.
                                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        }
                    } else {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                60000L,
                                10.0F, this);

                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }

                if (isGpsEnabled) {
                    // Example: if both providers are enabled and the network has a cached fix, GPS
                    // is never registered. If the network cache is null, GPS is registered as
                    // well, and both feed onLocationChanged.
                    if (location == null) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        60000L,
                                        10.0F, this);

                                if (locationManager != null) {
                                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    if (location != null) {
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                    }
                                }
                            }
                        } else {
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    60000L,
                                    10.0F, this);

                            if (locationManager != null) {
                                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A SecurityException from a missing permission, or a NullPointerException from a null
            // context, is only printed, and execution falls through to the return.
            e.printStackTrace();
        }

        // May be null when no provider is enabled, permission was missing or no fix was cached.
        return location;
    }

    /**
     * Falls back to the last stored value when location is null, which is 0.0 if no fix ever
     * arrived.
     */
    public double getLatitude() {
        if (location != null) {
            // The value is refreshed from the stored Location, which onLocationChanged replaces
            // with each new fix.
            latitude = location.getLatitude();
        }

        return latitude;
    }

    /**
     * Same fallback as getLatitude, for the longitude.
     */
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }

    /**
     * Stops the location updates that getLocation requested, so the provider lets go of this
     * tracker and its context.
     */
    public void stopUsingGPS() {
        // locationManager is null only if getLocation never ran or failed before its first
        // assignment.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Function to check GPS/network enabled
     *
     * @return boolean
     */
    public boolean canGetLocation() {
        return this.locationAvailable;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Replacing the stored Location is what keeps the getLatitude and getLongitude results
        // current after the first lookup.
        this.location = location;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
