/*
 * Callbacks for typed, submitted and cleared search text.
 */
package app.payload;

public interface SearchListener {
    void onSearchTextChanged(String query);

    void onSearchSubmitted(String query);

    void onSearchCleared();
}
