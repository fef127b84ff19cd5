package app.payload;

/**
 * Callback with the index of the page whose action was tapped.
 */
public interface PageClickListener {
    void onPageClick(int position);
}
