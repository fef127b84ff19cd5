package org.obveria.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.payload.SpinHandler;

/**
 * Spinning progress wheel: a faint rim circle with a bar arc that app.payload.SpinHandler moves
 * round by getSpinSpeed degrees every getDelayMillis ms while isSpinning is set.
 */
public class ProgressWheel extends View {

	/** True while the bar runs round; SpinHandler stops re-posting once it is false. */
	public boolean isSpinning;
	/** Bar position in degrees, 0 to 360 (the arc's start while spinning, its sweep when stopped). */
	public int progress;

	/**
	 * 5 degrees every 15 ms is about 333 degrees a second, one turn in about 1.08 s.
	 */
	private final int spinSpeed = 5;
	private final int delayMillis = 15;
	private final int barLength = 90;
	private final SpinHandler spinHandler = new SpinHandler(this);

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 4 dp stroke for both rim and bar.
		float strokeWidth = 4 * getResources().getDisplayMetrics().density;
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setStrokeWidth(strokeWidth);
		barPaint.setColor(0xFF5588FF);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(strokeWidth);
		rimPaint.setColor(0x44888888);
	}

	public static int getSpinSpeed(ProgressWheel wheel) {
		return wheel.spinSpeed;
	}

	public static SpinHandler getSpinHandler(ProgressWheel wheel) {
		return wheel.spinHandler;
	}

	public static int getDelayMillis(ProgressWheel wheel) {
		return wheel.delayMillis;
	}

	public void startSpinning() {
		isSpinning = true;
		// Only one message chain runs at a time.
		spinHandler.removeMessages(0);
		spinHandler.sendEmptyMessage(0);
	}

	public void stopSpinning() {
		isSpinning = false;
		// Reset so a stopped wheel draws only the rim; onDraw draws a sweep only when progress is
		// above 0.
		progress = 0;
		spinHandler.removeMessages(0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Prefers 48 dp plus padding; resolveSize lets an exact or tighter spec override it.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Half the stroke is inset so the stroke stays inside the view. Example: 96 px with an 8
		// px stroke gives an 88 px diameter.
		float inset = barPaint.getStrokeWidth() / 2;
		float width = w - getPaddingLeft() - getPaddingRight();
		float height = h - getPaddingTop() - getPaddingBottom();
		float diameter = Math.min(width, height) - 2 * inset;
		float left = getPaddingLeft() + (width - diameter) / 2;
		float top = getPaddingTop() + (height - diameter) / 2;
		circleBounds.set(left, top, left + diameter, top + diameter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
		if (isSpinning) {
			// Arc angle 0 is three o'clock, so -90 puts progress 0 at twelve o'clock.
			canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
		} else if (progress > 0) {
			canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the message chain from outliving the window; isSpinning is kept for re-attach.
		spinHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isSpinning) {
			// Restarts the message chain removed on detach, if the wheel was still meant to spin.
			startSpinning();
		}
	}
}
