/*
 * Handles taps for a PhotoViewAttacher. A double tap zooms around the tap point: below medium
 * scale it goes to medium, below maximum it goes to maximum, and otherwise it goes back to
 * minimum. A confirmed single tap on the photo is reported as fractions of the displayed image;
 * any other tap goes to the view-tap listener in view coordinates. Without an attacher both
 * handlers return false, so the event passes on.
 */
package app.payload;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewGestureListener implements
		GestureDetector.OnDoubleTapListener {

	private PhotoViewAttacher attacher;

	public PhotoViewGestureListener(PhotoViewAttacher attacher) {
		// The attacher can be replaced or set to null later through setAttacher.
		this.setAttacher(attacher);
	}

	public void setAttacher(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (attacher == null)
			return false;

		try {
			float scale = attacher.getScale();
			float x = ev.getX();
			float y = ev.getY();

			// With minimum 1, medium 1.75 and maximum 3, scale 1 goes to 1.75, 1.75 goes to 3, and
			// 3 goes back to 1.
			if (scale < attacher.getMediumScale()) {
				attacher.setScale(attacher.getMediumScale(), x, y, true);
			} else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
				attacher.setScale(attacher.getMaximumScale(), x, y, true);
			} else {
				attacher.setScale(attacher.getMinimumScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}

		// Reports the double tap as handled even when the zoom call threw and was swallowed above.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (attacher == null)
			return false;

		ImageView imageView = attacher.getImageView();

		if (null != attacher.getOnPhotoTapListener()) {
			// So we have an OnPhotoTapListener..
			RectF displayRect = attacher.getDisplayRect();

			if (null != displayRect) {
				final float x = e.getX(), y = e.getY();

				if (displayRect.contains(x, y)) {

					// Fraction across the displayed photo; with left 100 and width 400, a tap at x
					// 300 gives 0.5.
					float xResult = (x - displayRect.left)
							/ displayRect.width();
					float yResult = (y - displayRect.top)
							/ displayRect.height();

					attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
					// Returning here means the view-tap listener is not called for taps on the
					// photo.
					return true;
				}
			}
		}

		// Reached when there is no photo listener, no display rectangle, or the tap falls outside
		// the photo; the method still returns false after calling this listener.
		if (null != attacher.getOnViewTapListener()) {
			attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
		}

		return false;
	}

}
