/*
 * A single method to ask an object to refresh itself.
 */
package app.payload;

public interface Refreshable {
    void refresh();
}
