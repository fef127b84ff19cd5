package org.obveria.upeers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A profile row: its label (the layout's android:text) and a value.
 */
public class ProfileLine extends LinearLayout
{
	private TextView valueView;

	public ProfileLine(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Converts 12 dp to pixels, truncated: density 1.5 gives 18 px and density 3 gives 36 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		TypedArray ta = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
		TextView labelView = new TextView(context);
		labelView.setText(ta.getText(0));
		// The array is recycled only after the label's text has been read, because recycling hands
		// it back for reuse.
		ta.recycle();
		// Both children use width 0 with weight 1, so the label and the value split the row
		// evenly.
		addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		valueView = new TextView(context);
		addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setValue(String value)
	{
		valueView.setText(value);
	}

	public String getValue()
	{
		return valueView.getText().toString();
	}
}
