/*
 * Holds the position of a subcategory drop-down row and, on a tap, reports it to the adapter's
 * listener if one is set at that moment.
 */
package app.payload;

import android.view.View;

class SubCategoryDropDownClickListener implements View.OnClickListener {
    final SubCategoryAdapter adapter;
    final int position;

    SubCategoryDropDownClickListener(SubCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemSelected(position);
        }
    }
}
