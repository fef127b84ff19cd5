package app.payload;

import org.obveria.upeers.widget.CategoryView;

/**
 * Supplies only the error listener; header and footer are always null.
 */
public class CategoryViewProvider implements CategoryProvider {
    final CategoryView categoryView;
    ImageErrorListener listener;

    public CategoryViewProvider(CategoryView categoryView) {
        this.categoryView = categoryView;
        this.listener = new CategoryChangeListener(this);
    }

    @Override
    public ImageListener getHeader() {
        return null;
    }

    @Override
    public ImageErrorListener getListener() {
        return listener;
    }

    @Override
    public ImageOptions getFooter() {
        return null;
    }
}
