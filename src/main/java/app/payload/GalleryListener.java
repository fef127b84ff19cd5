package app.payload;

/**
 * Callbacks for a tapped image and an image moved between positions.
 */
public interface GalleryListener {
    void onImageClicked(int position);

    void onImageMoved(int from, int to);
}
