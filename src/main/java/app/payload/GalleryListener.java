package app.payload;

/**
 * Callbacks for a tapped image and an image turned a quarter turn on its page (-1 clockwise, 1
 * counter-clockwise).
 */
public interface GalleryListener {
    void onImageClicked(int position);

    void onImageRotated(int page, int quarterTurns);
}
