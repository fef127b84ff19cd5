package org.obveria.upeers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.obveria.upeers.R;

/**
 * Three-option state filter that maps its radio buttons to the codes 0, 1 and 3, with 2 meaning no
 * selection.
 */
public class CampaignStateRadioGroup extends LinearLayout
{
	RadioGroup filterGroup;
	RadioButton activeOption;
	RadioButton inactiveOption;
	RadioButton soldOption;

	/* Listeners */
	RadioGroup.OnCheckedChangeListener checkedListener;


	public CampaignStateRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_campaign_state_radio_group, this, true);
	}


	private void bindCheckedListener()
	{
		// Bound when inflation finishes and again whenever setOnCheckedChangeListener sets one.
		filterGroup.setOnCheckedChangeListener(checkedListener);
	}


	public int getSelectedOption()
	{
		// The codes are not in button order: sold is 3, and 2 is returned when nothing is checked
		// or the checked id is unknown.
		switch (filterGroup.getCheckedRadioButtonId())
		{
			case R.id.opt_active:
				return 0;

			case R.id.opt_inactive:
				return 1;

			case R.id.opt_sold:
				return 3;

			default:
				return 2;
		}
	}


	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		filterGroup = (RadioGroup) findViewById(R.id.filter_group);
		activeOption = (RadioButton) findViewById(R.id.opt_active);
		inactiveOption = (RadioButton) findViewById(R.id.opt_inactive);
		soldOption = (RadioButton) findViewById(R.id.opt_sold);

		bindCheckedListener();
	}


	/**
	 * Takes the same codes that getSelectedOption returns; any code other than 0, 1 or 3 clears
	 * the group.
	 */
	public void setChecked(int state)
	{
		switch (state)
		{
			case 0:

				activeOption.setChecked(true);
				break;

			case 1:

				inactiveOption.setChecked(true);
				break;

			case 3:

				soldOption.setChecked(true);
				break;

			default:

				filterGroup.clearCheck();
				break;
		}

		// For a nonzero state the same check is applied a second time, so the checked-change
		// listener can fire again for one call.
		if (state != 0)
		{
			if (state == 1)
				inactiveOption.setChecked(true);
			else if (state == 3)
				soldOption.setChecked(true);
			else
				filterGroup.clearCheck();
		}
	}


	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener)
	{
		this.checkedListener = listener;
		bindCheckedListener();
	}
}
