/*
 * Hands a picker dialog its listeners for the category view. The one dismiss listener is built in
 * the constructor and returned on every call, so each caller gets the same instance.
 */
package app.payload;

import org.obveria.upeers.widget.CategoryView;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * Supplies only the dismiss listener; the item-click and cancel listeners are always null.
 */
public class CategoryViewProvider implements PickerListenerProvider {
    final CategoryView categoryView;
    OnDismissListener listener;

    public CategoryViewProvider(CategoryView categoryView) {
        this.categoryView = categoryView;
        // Passing this lets the listener reach categoryView through owner when the dialog closes.
        this.listener = new CategoryChangeListener(this);
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    public OnDismissListener getOnDismissListener() {
        return listener;
    }

    @Override
    public OnCancelListener getOnCancelListener() {
        return null;
    }
}
