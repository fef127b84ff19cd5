package org.obveria.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

import app.payload.OverScrollFlinger;
import app.payload.OverScrollResetter;
import app.payload.ScrollListener;

/**
 * ScrollView whose single child can be pulled past its top and bottom ends (with resistance) and
 * springs back on release; flings and spring-backs run on its own Scroller (app.payload
 * OverScrollFlinger), and every scroll change is reported to a ScrollListener as content offsets.
 *
 * The over-scroll room is the child's top and bottom padding, set to the viewport height (the
 * child's own vertical padding is replaced); at rest the scroll position is child.getPaddingTop().
 */
public class OverScrollView extends ScrollView {

	/**
	 * Duration of the spring back to the nearest rest position.
	 */
	private static final int SPRING_BACK_MILLIS = 300;

	/** The scrolled child, taken on first measure. */
	public View child;

	private final Scroller scroller;
	private final OverScrollFlinger flinger = new OverScrollFlinger(this);
	private ScrollListener listener;
	/**
	 * Room last applied as the child's padding; -1 until the first measure applies one.
	 */
	private int margin = -1;
	private boolean resetPending;
	/**
	 * Scroll change to apply at the next layout so the visible content stays put when the room
	 * changes.
	 */
	private int pendingShift;

	public OverScrollView(Context context) {
		this(context, null);
	}

	public OverScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}

	public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context, new DecelerateInterpolator());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public static Scroller getScroller(OverScrollView view) {
		return view.scroller;
	}

	/** Called with (x, y, oldX, oldY) content offsets on every scroll; y is negative while pulled down. */
	public void setOnOverScrolledListener(ScrollListener listener) {
		this.listener = listener;
	}

	/** Scroll position showing the top of the content. */
	private int restTop() {
		// With no child there is no room, so the rest position is 0.
		return child == null ? 0 : child.getPaddingTop();
	}

	/** Scroll position showing the bottom of the content. */
	private int restBottom() {
		if (child == null) {
			return 0;
		}
		int content = child.getHeight() - child.getPaddingTop() - child.getPaddingBottom();
		int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: viewport 800, content 2000 gives padding 800, child height 3600, restTop 800,
		// restBottom 2000.
		return restTop() + Math.max(0, content - viewport);
	}

	private boolean isOverScrolled(int y) {
		return y < restTop() || y > restBottom();
	}

	private void stopScroller() {
		// The posted flinger is removed too, so a queued step cannot move the view after the stop.
		removeCallbacks(flinger);
		scroller.forceFinished(true);
	}

	private void springBack() {
		int y = getScrollY();
		// Clamped into [restTop, restBottom]: the nearest position inside the content.
		int target = Math.max(restTop(), Math.min(y, restBottom()));
		stopScroller();
		if (target != y) {
			scroller.startScroll(0, y, 0, target - y, SPRING_BACK_MILLIS);
			post(flinger);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (child == null && getChildCount() > 0) {
			child = getChildAt(0);
		}
		// An UNSPECIFIED height gives no viewport size to set the room from, so the padding is
		// left as it is.
		if (child != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int room = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
			if (child.getPaddingTop() != room || child.getPaddingBottom() != room) {
				// Example: room shrinks from 800 to 500; the content inside the child moves up
				// 300, so the scroll moves by -300.
				if (margin >= 0 && child.getPaddingTop() == margin) {
					// A resize (e.g. the soft keyboard) keeps the content where it was.
					pendingShift += room - margin;
				} else {
					// First room, or padding changed elsewhere: the content top is shown after
					// layout.
					resetPending = true;
				}
				margin = room;
				// Set before super.onMeasure so the child is measured with the new padding.
				child.setPadding(child.getPaddingLeft(), room, child.getPaddingRight(), room);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (resetPending) {
			// First layout with the over-scroll room: show the content top.
			resetPending = false;
			pendingShift = 0;
			new OverScrollResetter(this).run();
		} else if (pendingShift != 0) {
			int shift = pendingShift;
			pendingShift = 0;
			scrollTo(getScrollX(), getScrollY() + shift);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A touch catches a running fling or spring-back where it is.
			stopScroller();
		}
		boolean handled = super.dispatchTouchEvent(ev);
		// Only when no fling is running; a release while pulled past an end springs back.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished() && isOverScrolled(getScrollY())) {
			springBack();
		}
		return handled;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent && child != null && deltaY != 0 && isOverScrolled(scrollY + deltaY)) {
			// Dragging past an end moves the content half as far as the finger.
			int half = deltaY / 2;
			// Example: 7 becomes 3; 1 or -1 would halve to 0 and is kept as 1 or -1 so a slow drag
			// still moves.
			deltaY = half != 0 ? half : Integer.signum(deltaY);
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	/** Flings within the content; a fling started while pulled past an end springs back instead. */
	@Override
	public void fling(int velocityY) {
		if (child == null) {
			super.fling(velocityY);
			return;
		}
		int y = getScrollY();
		if (isOverScrolled(y)) {
			springBack();
			return;
		}
		stopScroller();
		// Bounded by the rest positions, so a fling never ends inside the padding.
		scroller.fling(0, y, 0, velocityY, 0, 0, restTop(), restBottom());
		post(flinger);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// Offsets are relative to the content top: scroll restTop reports 0.
			int top = restTop();
			listener.onOverScrolled(l, t - top, oldl, oldt - top);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the posted flinger from running after the view has left the window.
		stopScroller();
		super.onDetachedFromWindow();
	}
}
