/*
 * Stand-in for Google Play services maps (not served here): a marker on a GoogleMap. It keeps
 * its state; remove() takes it off the map's marker list.
 */
package com.google.android.gms.maps.model;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class Marker {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String id = "m" + NEXT_ID.getAndIncrement();
    private final Consumer<Marker> onRemove;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float alpha = 1f;

    /** Made by GoogleMap.addMarker, which hands in how to take the marker off its list. */
    public Marker(MarkerOptions options, Consumer<Marker> onRemove) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        this.onRemove = onRemove;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void remove() {
        onRemove.accept(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && id.equals(((Marker) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
