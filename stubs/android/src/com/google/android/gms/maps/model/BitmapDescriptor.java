/*
 * Stand-in for Google Play services maps (not served here): a marker image. It keeps the bitmap
 * it was made from; the stand-in map draws nothing, so nothing reads it back on the app's side.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
