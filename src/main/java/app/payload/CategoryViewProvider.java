package app.payload;

import org.obveria.upeers.widget.CategoryView;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * Supplies only the error listener; header and footer are always null.
 */
public class CategoryViewProvider implements CategoryProvider {
    final CategoryView categoryView;
    OnDismissListener listener;

    public CategoryViewProvider(CategoryView categoryView) {
        this.categoryView = categoryView;
        this.listener = new CategoryChangeListener(this);
    }

    @Override
    public OnItemClickListener getHeader() {
        return null;
    }

    @Override
    public OnDismissListener getListener() {
        return listener;
    }

    @Override
    public OnCancelListener getFooter() {
        return null;
    }
}
