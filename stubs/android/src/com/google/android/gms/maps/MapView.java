/*
 * Stand-in for Google Play services maps (not served here): the map widget. A plain FrameLayout
 * that draws no tiles; onCreate makes its GoogleMap, whose camera and markers live in memory.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Must be called first, from the owner's onCreate / onCreateView. */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this);
        }
    }

    /** The map, or null before onCreate. */
    public GoogleMap getMap() {
        return map;
    }

    /** Nothing to start: the stand-in draws nothing and follows no location. */
    public void onResume() {
    }

    /** Nothing to stop, as for onResume. */
    public void onPause() {
    }

    /** Takes the markers off the map. */
    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
    }
}
