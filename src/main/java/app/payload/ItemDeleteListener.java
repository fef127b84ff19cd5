package app.payload;

/**
 * Callback with the position of a deleted item.
 */
public interface ItemDeleteListener {
    void onItemDeleted(int position);
}
