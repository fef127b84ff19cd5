/*
 * Runs a fling as a series of frames: each run advances the view's scroller, scrolls to its
 * current Y with x fixed at 0, and posts itself again until the scroller finishes.
 */
package app.payload;

import org.obveria.base.view.OverScrollView;

public class OverScrollFlinger implements Runnable {
	final OverScrollView scrollView;

	public OverScrollFlinger(OverScrollView view) {
		scrollView = view;
	}

	public void run() {
		// computeScrollOffset has to run first so that getCurrY returns this frame's position.
		OverScrollView.getScroller(scrollView).computeScrollOffset();
		scrollView.scrollTo(0, OverScrollView.getScroller(scrollView).getCurrY());
		if (!OverScrollView.getScroller(scrollView).isFinished())
			scrollView.post(this);
	}
}
