/*
 * Callback that receives the position of the row the user chose.
 */
package app.payload;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
