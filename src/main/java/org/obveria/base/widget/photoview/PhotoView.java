package org.obveria.base.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoViewAttacher;

import app.payload.PhotoViewGestureListener;

/**
 * Zoomable ImageView: uk.co.senab.photoview.PhotoView with app.payload.PhotoViewGestureListener
 * as its double-tap (and single-tap) handler, re-installed whenever PhotoView makes a new attacher.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	private PhotoViewGestureListener tapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		installTapListener();
	}

	private void installTapListener() {
		// The implementation is used as a PhotoViewAttacher; the cast fails if it is anything
		// else.
		PhotoViewAttacher attacher = (PhotoViewAttacher) getIPhotoViewImplementation();
		// With no attacher nothing is installed; attaching to the window tries again.
		if (attacher == null) {
			return;
		}
		// One listener is kept and pointed at each new attacher instead of being recreated.
		if (tapListener == null) {
			tapListener = new PhotoViewGestureListener(attacher);
		} else {
			tapListener.setAttacher(attacher);
		}
		// Installed on every call, so a new attacher gets the listener.
		setOnDoubleTapListener(tapListener);
	}

	@Override
	protected void onAttachedToWindow() {
		// PhotoView makes a fresh attacher here if the old one was cleaned up on detach.
		super.onAttachedToWindow();
		installTapListener();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The attacher is cleaned up now; taps are no longer handled until re-attached.
		if (tapListener != null) {
			tapListener.setAttacher(null);
		}
	}
}
