package app.payload;

/**
 * Whether a gallery only shows its images or also lets them be added, rotated and deleted.
 */
public enum GalleryMode {
    READ_ONLY,
    EDITABLE
}
