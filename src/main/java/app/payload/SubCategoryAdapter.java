/*
 * Lists the subcategories of the chosen category for the subcategory picker, using the same row
 * layout and holder as the category list. The row at selectedPosition gets the filled circle and
 * all others the gray one. Taps are handed by position to the listener from
 * setOnSubCategoryClickListener, and the adapter never changes selectedPosition on its own;
 * SubCategorySelectListener sets it and refreshes.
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
import org.obveria.upeers.models.pojo.category.SubCategorySchema;
import org.obveria.upeers.widget.CategoryView;

public class SubCategoryAdapter extends ArrayAdapter<SubCategorySchema> {
    final CategoryView categoryView;
    final String tag = SubCategoryAdapter.class.getSimpleName();
    /**
     * Starts at 0; CategoryChangeListener sets it from indexOf, which may be -1, and then no row
     * is marked.
     */
    int selectedPosition;
    /**
     * Looked up on each tap, so a null or later-set listener is handled at the moment the tap
     * happens.
     */
    OnItemSelectedListener listener;

    public SubCategoryAdapter(CategoryView categoryView, Context context) {
        super(context, R.layout.item_category);
        this.categoryView = categoryView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnSubCategoryClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by both view methods; the position must index an item that getItem can return.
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
        // Without a recycled row, the layout is inflated once and its views are cached on the
        // holder in the view's tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_category, parent, false);
            viewHolder = new CategoryViewHolder(categoryView);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_category);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.optionView = (ImageView) convertView.findViewById(R.id.option);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its cached holder; only the text, circle and click target are
            // refreshed below.
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // Set on every bind, so a reused row reports the position it now shows.
        viewHolder.container.setOnClickListener(new SubCategoryDropDownClickListener(this, position));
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
        // Main-view rows use the item listener class; both classes report to the same listener.
        viewHolder.container.setOnClickListener(new SubCategoryItemClickListener(this, position));
        bindView(viewHolder, position);
        return convertView;
    }
}
