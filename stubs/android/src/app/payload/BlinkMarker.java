/*
 * Stand-in, under the name the code uses, for moresbycoffee's BlinkingMarker (no registry serves
 * it): a marker with a given image on a GoogleMap whose alpha fades out and back in, once per
 * duration ms, updated frameRate times a second on the main thread while it blinks.
 */
package app.payload;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class BlinkMarker {
    private final Bitmap bitmap;
    private final GoogleMap map;
    private final long frameMs;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (marker != null) {
                double phase = (SystemClock.uptimeMillis() - startTime) % duration / (double) duration;
                marker.setAlpha((float) (0.5 * (1.0 + Math.cos(2.0 * Math.PI * phase))));
            }
            handler.postDelayed(this, frameMs);
        }
    };
    private Marker marker;
    private long startTime;
    private boolean blinking;

    public BlinkMarker(Bitmap bitmap, GoogleMap map, int frameRate, int duration) {
        if (frameRate <= 0 || duration <= 0) {
            throw new IllegalArgumentException("frameRate and duration must be positive");
        }
        this.bitmap = bitmap;
        this.map = map;
        this.frameMs = Math.max(1, 1000 / frameRate);
        this.duration = duration;
    }

    /** Puts the marker on the map at this position, or moves it there. */
    public void showAt(LatLng latLng) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        } else {
            marker.setPosition(latLng);
        }
    }

    /** Moves the marker, if it is on the map. */
    public void setPosition(LatLng latLng) {
        if (marker != null) {
            marker.setPosition(latLng);
        }
    }

    public void startBlinking() {
        if (!blinking) {
            blinking = true;
            startTime = SystemClock.uptimeMillis();
            handler.post(frame);
        }
    }

    /** Stops blinking and leaves the marker fully shown. */
    public void stopBlinking() {
        blinking = false;
        handler.removeCallbacks(frame);
        if (marker != null) {
            marker.setAlpha(1f);
        }
    }

    /** Stops blinking and takes the marker off the map. */
    public void remove() {
        stopBlinking();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }
}
