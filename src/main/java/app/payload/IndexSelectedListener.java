/*
 * Callback that receives the index of a chosen option.
 */
package app.payload;

public interface IndexSelectedListener {
    void onIndexSelected(int index);
}
