/*
 * Stand-in for Google Play services maps (not served here): the map behind a MapView. It keeps
 * the camera, the markers and the listeners, and draws nothing. Camera changes take effect at
 * once; OnCameraChangeListener hears of each one on the main thread afterwards, as on a device.
 * No touch reaches a marker that is not drawn: a host test lists the markers with getMarkers()
 * and taps one with clickMarker(Marker).
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** The view size used before the MapView is laid out (a 360x640 dp phone screen). */
    static final float DEFAULT_WIDTH_DP = 360f;
    static final float DEFAULT_HEIGHT_DP = 640f;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.change.apply(camera);
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)),
                next.tilt, next.bearing);
        final CameraPosition reported = camera;
        mainHandler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(reported);
            }
        });
    }

    /** The stand-in has nothing to animate: the camera goes straight to its new place. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        float density = view.getResources().getDisplayMetrics().density;
        boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
        return new Projection(camera,
                laidOut ? view.getWidth() / density : DEFAULT_WIDTH_DP,
                laidOut ? view.getHeight() / density : DEFAULT_HEIGHT_DP);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers::remove);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** For a host test: the markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * For a host test: a tap on a marker that is on the map. Returns what the marker click
     * listener answers (false with no listener or for a marker not on the map).
     */
    public boolean clickMarker(Marker marker) {
        // A false answer changes nothing here; the real map then centres the marker and opens its
        // info window.
        return markers.contains(marker) && markerClickListener != null
                && markerClickListener.onMarkerClick(marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing to show: the stand-in draws nothing and follows no location. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
