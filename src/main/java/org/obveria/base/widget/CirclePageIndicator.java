package org.obveria.base.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import app.payload.SavedStateCreator;

/**
 * ViewPager page indicator: one circle per page in a centred horizontal row, the current page's
 * circle filled (the filled circle slides along while the pager is dragged).
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 3 dp circle radius; circle centres are three radii apart.
	 */
	private final float radius;

	private ViewPager viewPager;
	private int currentPage;
	private float pageOffset;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private PagerAdapter observedAdapter;
	/**
	 * Width depends on the page count, so a change in the adapter re-measures as well as redraws.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(Color.TRANSPARENT);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFDDDDDD);
		strokePaint.setStrokeWidth(density);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFF1976D2);
	}

	/** Binds to the pager, whose adapter must already be set; binding again re-reads the page count. */
	public void setViewPager(ViewPager pager) {
		// Throws before anything is changed, so a failed bind keeps any earlier binding.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Rebinding the same pager does not add the page listener twice.
		if (viewPager != pager) {
			if (viewPager != null) {
				viewPager.removeOnPageChangeListener(this);
			}
			viewPager = pager;
			viewPager.addOnPageChangeListener(this);
		}
		// Follows the adapter's page count as items are added or removed.
		if (observedAdapter != pager.getAdapter()) {
			if (observedAdapter != null) {
				observedAdapter.unregisterDataSetObserver(dataSetObserver);
			}
			observedAdapter = pager.getAdapter();
			observedAdapter.registerDataSetObserver(dataSetObserver);
		}
		currentPage = pager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	/** Moves the bound pager (smoothly) to the item and marks it as the current page. */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// currentPage is set at once; the pager's scroll callbacks then track the move.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	private int getCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the left page while dragging and offset its fraction towards the next; 2 and
		// 0.5 draw the fill halfway between the third and fourth circles.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// During a drag or settle onPageScrolled already tracks the position; only an idle
		// selection jumps straight there.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Clamped so the fill stays on the last circle after pages are removed.
		int page = Math.min(currentPage, count - 1);
		// Spacing of one diameter plus a one-radius gap.
		float threeRadius = radius * 3;
		float y = getPaddingTop() + radius;
		// Centre of the first circle, so the row is centred in the padded width.
		float x0 = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f
				- (count - 1) * threeRadius / 2.0f;
		float stroke = strokePaint.getStrokeWidth();
		// The page fill sits inside the stroke so the two do not overlap.
		float innerRadius = stroke > 0 ? radius - stroke / 2.0f : radius;

		for (int i = 0; i < count; i++) {
			float x = x0 + i * threeRadius;
			// The page paint is transparent by default, so the fill pass is skipped.
			if (pagePaint.getAlpha() > 0) {
				canvas.drawCircle(x, y, innerRadius, pagePaint);
			}
			// The outline is drawn only when the stroke has a width.
			if (innerRadius != radius) {
				canvas.drawCircle(x, y, radius, strokePaint);
			}
		}
		canvas.drawCircle(x0 + (page + pageOffset) * threeRadius, y, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Example: 3 pages with radius 6 give 36 + 12 = 48 plus padding; the +1 covers the cast
		// dropping fractions.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * radius + 1);
		int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Only the page is restored; the drag offset starts from its current value.
		currentPage = savedState.currentPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPage = currentPage;
		return savedState;
	}

	/** Saved view state: the current page. */
	public static class SavedState extends BaseSavedState {
		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/** Reads the state written by writeToParcel; the class loader is not needed. */
		public SavedState(Parcel in, ClassLoader loader) {
			// super(in) reads the parent state first, matching the order writeToParcel writes.
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}

		/**
		 * Parcelable requires a public static field named CREATOR to rebuild the state.
		 */
		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
