/*
 * Scrolls an over-scroll view back to its child's top padding, with x set to 0.
 */
package app.payload;

import org.obveria.base.view.OverScrollView;

public class OverScrollResetter implements Runnable {
	final OverScrollView scrollView;

	public OverScrollResetter(OverScrollView view) {
		scrollView = view;
	}

	public void run() {
		scrollView.scrollTo(0, scrollView.child.getPaddingTop());
	}
}
