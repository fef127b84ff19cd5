package app.payload;

import org.obveria.upeers.activities.MainActivity;

/**
 * Hands the header search's keywords to the main screen, and closes the search when cleared.
 */
public class ActivitySearchListener implements SearchListener {
    final MainActivity activity;

    public ActivitySearchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every text change runs a search, just as a submit does.
     */
    @Override
    public void onSearchTextChanged(String query) {
        activity.searchByKeyword(query);
    }

    @Override
    public void onSearchSubmitted(String query) {
        activity.searchByKeyword(query);
    }

    /**
     * Clearing closes the search view instead of searching with empty text.
     */
    @Override
    public void onSearchCleared() {
        activity.animateSearch(false);
    }
}
