/*
 * On a tap, tells the search view's listener that the search was cleared; it does not touch the
 * query text itself, and does nothing without a listener.
 */
package app.payload;

import android.view.View;

import org.obveria.upeers.widget.HLSearchView;

public class SearchButtonClickListener implements View.OnClickListener {
    final HLSearchView searchView;

    public SearchButtonClickListener(HLSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        if (null != searchView.searchListener) {
            searchView.searchListener.onSearchCleared();
        }
    }
}
