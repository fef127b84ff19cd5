/*
 * Stand-in for Google Play services places (not served here): the place picker. There is no
 * picker screen here: the picker Intent targets the Play services package, which is not
 * installed, so only a host test answers it. The test builds the result with
 * newResultIntent(name, address, latLng); getPlace reads that back.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String EXTRA_NAME = "com.google.android.gms.location.places.ui.place_name";
    private static final String EXTRA_ADDRESS = "com.google.android.gms.location.places.ui.place_address";
    private static final String EXTRA_LAT = "com.google.android.gms.location.places.ui.place_lat";
    private static final String EXTRA_LNG = "com.google.android.gms.location.places.ui.place_lng";

    /** The place in a picker result, or null when the result carries none. */
    public static Place getPlace(Intent intent, Context context) {
        if (intent == null || !intent.hasExtra(EXTRA_ADDRESS)) {
            return null;
        }
        final CharSequence name = intent.getCharSequenceExtra(EXTRA_NAME);
        final CharSequence address = intent.getCharSequenceExtra(EXTRA_ADDRESS);
        final LatLng latLng = intent.hasExtra(EXTRA_LAT)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0))
                : null;
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    /** For a host test: the result Intent of a picker that picked this place (latLng may be null). */
    public static Intent newResultIntent(CharSequence name, CharSequence address, LatLng latLng) {
        Intent data = new Intent();
        data.putExtra(EXTRA_NAME, name);
        data.putExtra(EXTRA_ADDRESS, address != null ? address : "");
        if (latLng != null) {
            data.putExtra(EXTRA_LAT, latLng.latitude);
            data.putExtra(EXTRA_LNG, latLng.longitude);
        }
        return data;
    }

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        /** The picker Intent; the stand-in Play services are always installed, so it never throws. */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE).setPackage("com.google.android.gms");
        }
    }
}
