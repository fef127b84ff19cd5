/*
 * Distance slider with a label at each end. The constructor inflates the layout, sets the fixed
 * label "0" plus the unit on the left and a range of 0 to 200 through setMax. It then copies the
 * SeekBar's outer horizontal padding onto the labels so they line up with the ends of the track.
 * setMax keeps the bar's range and the right-hand label in step.
 */
package org.obveria.upeers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.obveria.upeers.R;

public class HLSeekBar extends RelativeLayout
{
	private TextView       minValueView;
	private TextView       maxValueView;
	private SeekBar  seekBar;

	public HLSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.widget_seek_bar, this);

		minValueView = (TextView) findViewById(R.id.minValue);
		minValueView.setText(String.format("0 %1$s!", getContext().getString(R.string.unit_dist)));

		maxValueView = (TextView) findViewById(R.id.maxValue);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		// This must run after maxValueView is found, because setMax writes the label.
		setMax(200);

		int paddingTop = minValueView.getPaddingTop();
		int paddingRight = minValueView.getPaddingRight();
		int paddingBottom = minValueView.getPaddingBottom();
		int paddingLeft = seekBar.getPaddingLeft();

		// The min label takes the SeekBar's left padding so its text starts where the track
		// starts.
		minValueView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		paddingTop = maxValueView.getPaddingTop();
		// Likewise, the max label's right padding comes from the SeekBar so it ends where the
		// track ends.
		paddingRight = seekBar.getPaddingRight();
		paddingBottom = maxValueView.getPaddingBottom();

		paddingLeft = maxValueView.getPaddingLeft();
		maxValueView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}


	public int getProgress()
	{
		return seekBar.getProgress();
	}


	public void setMax(int max)
	{
		seekBar.setMax(max);
		// The label is built from the value the bar reports back. For example, setMax(200) gives
		// "200!", a space, the unit string and "!".
		maxValueView.setText(String.format("%1$s! %2$s!", String.valueOf(seekBar.getMax()), getContext().getString(R.string.unit_dist)));
	}
}
