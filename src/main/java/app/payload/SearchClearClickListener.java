/*
 * Handles a click on the search bar's clear control by calling onClear on the bar's listener, and
 * does nothing when no listener is set.
 */
package app.payload;

import android.view.View;

import org.obveria.upeers.view.AdvancedSearchBar;

public class SearchClearClickListener implements View.OnClickListener {
	final AdvancedSearchBar searchBar;

	public SearchClearClickListener(AdvancedSearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View v) {
		if (searchBar.searchBarListener != null) {
			searchBar.searchBarListener.onClear();
		}
	}
}
