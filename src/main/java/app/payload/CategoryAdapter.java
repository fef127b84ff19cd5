/*
 * Lists category names in a view and its drop-down, marking the row at selectedPosition with a
 * filled circle and every other row with a gray one. All rows use one layout, and the holder found
 * on first inflation is kept in the view's tag and reused. A tap on a row is passed by position to
 * the listener set through setOnCategoryClickListener. The adapter itself never changes
 * selectedPosition, so the caller must set it and refresh.
 */
package app.payload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.widget.CategoryView;

public class CategoryAdapter extends ArrayAdapter<CategorySchema> {
    final CategoryView categoryView;
    final String tag = CategoryAdapter.class.getSimpleName();
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called; a
     * value outside the rows, such as -1, marks none.
     */
    int selectedPosition;
    /**
     * Read when a row is clicked, not when it is bound, so it may be set after rows exist; null
     * makes taps do nothing.
     */
    OnItemSelectedListener listener;

    public CategoryAdapter(CategoryView categoryView, Context context) {
        super(context, R.layout.item_category);
        this.categoryView = categoryView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnCategoryClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called by both view methods after the holder is ready; the position must be a valid index
     * for getItem.
     */
    void bindView(CategoryViewHolder holder, final int position) {
        holder.titleView.setText(getItem(position).getName());
        if (selectedPosition == position) {
            holder.optionView.setImageDrawable(this.categoryView.getResources().getDrawable(R.mipmap.ic_circle));
        } else {
            holder.optionView.setImageDrawable(this.categoryView.getResources().getDrawable(R.mipmap.ic_circle_gray));
        }
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        final CategoryViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_category, parent, false);
            viewHolder = new CategoryViewHolder(categoryView);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_category);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.optionView = (ImageView) convertView.findViewById(R.id.option);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // Set on every bind, so a reused row reports the position it now shows.
        viewHolder.container.setOnClickListener(new CategoryDropDownClickListener(this, position));
        bindView(viewHolder, position);
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CategoryViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_category, parent, false);
            viewHolder = new CategoryViewHolder(categoryView);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_category);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.optionView = (ImageView) convertView.findViewById(R.id.option);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // The main view gets its own listener class but reaches the same listener, so taps here
        // and in the drop-down report alike.
        viewHolder.container.setOnClickListener(new CategoryItemClickListener(this, position));
        bindView(viewHolder, position);
        return convertView;
    }


}
