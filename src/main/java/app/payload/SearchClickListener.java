/*
 * Handles a click on the search bar's search control by calling onSearch on the bar's listener,
 * and does nothing when no listener is set.
 */
package app.payload;

import android.view.View;

import org.obveria.upeers.view.AdvancedSearchBar;

public class SearchClickListener implements View.OnClickListener {
	final AdvancedSearchBar searchBar;

	public SearchClickListener(AdvancedSearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View v) {
		if (searchBar.searchBarListener != null) {
			searchBar.searchBarListener.onSearch();
		}
	}
}
