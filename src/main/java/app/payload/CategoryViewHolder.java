/*
 * Caches the child views of one category row so adapters look them up once per inflated row; the
 * adapters fill the public fields after inflating.
 */
package app.payload;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.obveria.upeers.widget.CategoryView;

public class CategoryViewHolder {
    public RelativeLayout container;
    public TextView titleView;
    public ImageView optionView;
    public ImageView iconView;
    final CategoryView categoryView;

    CategoryViewHolder(CategoryView categoryView) {
        this.categoryView = categoryView;
    }
}
