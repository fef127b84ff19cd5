package app.payload;

/**
 * Listener of an OverScrollView's scroll offsets, over-scroll included.
 */
public interface ScrollListener {
    /**
     * The old values are the offsets before this scroll step.
     */
    void onOverScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
