/*
 * Remembers the row position fixed at bind time and, on a tap, hands it to the adapter's listener
 * as read at that moment, doing nothing if none is set.
 */
package app.payload;

import android.view.View;

class CategoryDropDownClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;

    CategoryDropDownClickListener(CategoryAdapter adapter, int position) {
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
