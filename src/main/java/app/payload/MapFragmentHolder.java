package app.payload;

//Singleton wrapper for map fragment
class MapFragmentHolder {
    /**
     * The single shared map fragment, built when this holder class first loads.
     */
    static final MapFragment instance = new MapFragment();

    MapFragmentHolder() {
    }
}
