/*
 * Callback that receives a rectangle's new left, top, right and bottom edges.
 */
package app.payload;

public interface RectListener {
	public void onRectChanged(int left, int top, int right, int bottom);
}
