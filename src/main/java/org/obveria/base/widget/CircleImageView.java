package org.obveria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle (e.g. the profile avatar); all drawing comes from
 * de.hdodenhof.circleimageview.CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * All constructors pass straight through, so inflation from layouts and styles works as in the
	 * base view.
	 */
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
