package app.payload;

//Singleton wrapper for history fragment
class HistoryFragmentHolder {
    /**
     * Built when the holder class first loads, so every getInstance call returns this same
     * fragment.
     */
    static final HistoryFragment instance = new HistoryFragment();
    HistoryFragmentHolder() {
    }
}
