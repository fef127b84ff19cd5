/*
 * Forwards SearchView query events to the HLSearchView's search listener; returning true marks
 * each event handled, so SearchView takes no default action.
 */
package app.payload;

import android.support.v7.widget.SearchView;
import org.obveria.upeers.widget.HLSearchView;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    final HLSearchView searchView;

    public SearchQueryListener(HLSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!searchView.saveQuery) {
            // Clears the box unless saveQuery is set; the listener still gets the submitted query
            // string.
            searchView.queryEditor.setText(null);
        }
        if (null != searchView.searchListener) {
            searchView.searchListener.onSearchSubmitted(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only text of three or more characters is forwarded: "ab" is dropped, "abc" is sent, and
        // deleting down to two characters sends nothing.
        if (newText.length() > 2) {
            if (null != searchView.searchListener) {
                searchView.searchListener.onSearchTextChanged(newText);
            }
        }
        return true;
    }
}
