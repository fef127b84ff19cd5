package app.payload;

/**
 * Source of image header, error listener and footer objects.
 */
public interface CategoryProvider {
    ImageListener getHeader();

    ImageErrorListener getListener();

    ImageOptions getFooter();

}
