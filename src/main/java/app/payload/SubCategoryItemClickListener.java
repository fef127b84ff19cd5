/*
 * Reports the bound position of a main-view subcategory row to the adapter's current listener when
 * tapped; with no listener, the tap is ignored.
 */
package app.payload;

import android.view.View;

class SubCategoryItemClickListener implements View.OnClickListener {
    final SubCategoryAdapter adapter;
    final int position;

    SubCategoryItemClickListener(SubCategoryAdapter adapter, int position) {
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
