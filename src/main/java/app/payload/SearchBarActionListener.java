package app.payload;

import org.obveria.upeers.activities.MainActivity;

/**
 * The search bar's buttons: search opens the advanced search, clear closes the search.
 */
public class SearchBarActionListener implements OnSearchActionListener {
    final MainActivity activity;

    public SearchBarActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        // The search button opens the categories instead of searching the typed text.
        activity.openCategories();
    }

    @Override
    public void onClear() {
        // Clear closes the search view, as ActivitySearchListener.onSearchCleared does.
        activity.animateSearch(false);
    }
}
