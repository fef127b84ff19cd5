/*
 * Callbacks for a search bar's search and clear actions.
 */
package app.payload;

public interface OnSearchActionListener{
	void onSearch();
	void onClear();
}
