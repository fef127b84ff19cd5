/*
 * On a tap of a main-view category row, reports the position captured when the row was bound to
 * the adapter's current listener, if there is one.
 */
package app.payload;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;

    CategoryItemClickListener(CategoryAdapter adapter, int position) {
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
