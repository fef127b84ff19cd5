package org.obveria.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView drawn inside a filled circle (e.g. a map cluster's item count); the text is centred
 * and the view is kept square. A plain colour background from the layout becomes the circle colour.
 */
public class CircleTextView extends TextView {

	private static final int DEFAULT_CIRCLE_COLOR = 0xFFE53935;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleTextView(Context context) {
		this(context, null);
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		circlePaint.setStyle(Paint.Style.FILL);
		int color = DEFAULT_CIRCLE_COLOR;
		Drawable background = getBackground();
		if (background instanceof ColorDrawable) {
			// The rectangle would show around the circle, so its colour moves into the circle.
			color = ((ColorDrawable) background).getColor();
			// Only a plain colour is moved into the circle; any other background stays and is
			// drawn under it.
			setBackgroundDrawable(null);
		}
		circlePaint.setColor(color);
		setGravity(Gravity.CENTER);
	}

	public void setCircleColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Square of the larger side, e.g. 40 x 24 becomes 40 x 40, unless the specs cap it.
		int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		int width = resolveSize(size, widthMeasureSpec);
		int height = resolveSize(size, heightMeasureSpec);
		if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
			// Measured again at the final size so the text layout is centred in it.
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Circle drawn before the text so the text sits on top; its diameter is the smaller side
		// if the view stayed non-square.
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, circlePaint);
		super.onDraw(canvas);
	}
}
