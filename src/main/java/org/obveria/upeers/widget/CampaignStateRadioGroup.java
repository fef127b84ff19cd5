/*
 * Lets the user pick one of three campaign states from radio buttons in an inflated layout.
 * getSelectedOption maps the checked button to a Campaign constant, and setChecked maps a constant
 * back to a button. The checked-change listener is kept in a field and handed to the RadioGroup
 * both when inflation finishes and whenever a new one is set. Because of that,
 * setOnCheckedChangeListener must only be called after onFinishInflate has found filterGroup.
 */
package org.obveria.upeers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.campaign.Campaign;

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


	/**
	 * With no button checked (id -1) or an unknown id, this returns the literal 2 rather than one
	 * of the named constants.
	 */
	public int getSelectedOption()
	{
		switch (filterGroup.getCheckedRadioButtonId())
		{
			case R.id.opt_active:
				return Campaign.ACTIVE;

			case R.id.opt_inactive:
				return Campaign.INACTIVE;

			case R.id.opt_sold:
				return Campaign.SOLD;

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
	 * Checking a button or clearing the group goes through RadioGroup, so a bound checked-change
	 * listener is notified just as for a user tap.
	 */
	public void setChecked(int state)
	{
		switch (state)
		{
			case Campaign.ACTIVE:

				activeOption.setChecked(true);
				break;

			case Campaign.INACTIVE:

				inactiveOption.setChecked(true);
				break;

			case Campaign.SOLD:

				soldOption.setChecked(true);
				break;

			default:

				// Any value other than the three constants leaves no button checked, so
				// getSelectedOption then falls to its default.
				filterGroup.clearCheck();
				break;
		}

		if (state != Campaign.ACTIVE)
		{
			if (state == Campaign.INACTIVE)
				inactiveOption.setChecked(true);
			else if (state == Campaign.SOLD)
				soldOption.setChecked(true);
			else
				filterGroup.clearCheck();
		}
	}


	/**
	 * Before inflation filterGroup is still null, so this call fails.
	 */
	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener)
	{
		this.checkedListener = listener;
		bindCheckedListener();
	}
}
