/*
 * Radio-button filter for the user's own campaigns. The constructor inflates the filter layout
 * into this view. onFinishInflate looks up the radio group and its four options and hooks a
 * CampaignFilterListener, built around this view, to the group. The listener passed to
 * setOnFilterMyCampaignsListener is kept in a public field.
 */
package org.obveria.upeers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.obveria.upeers.R;

import app.payload.CampaignFilterListener;
import app.payload.IndexSelectedListener;

public class FilteringCampaign extends LinearLayout {
    /**
     * Only this XML-style constructor exists, so the view is meant to be created by layout
     * inflation, which then calls onFinishInflate.
     */
    public FilteringCampaign(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_filter_campaign, this, true);
    }

    /**
     * These stay null until onFinishInflate runs.
     */
    RadioGroup filterGroup;
    RadioButton activeOption;
    RadioButton inactiveOption;
    RadioButton soldOption;
    RadioButton deleteOption;

    public IndexSelectedListener filterListener;

    private void setupListeners() {
        // Replaces any checked-change listener already on the group.
        filterGroup.setOnCheckedChangeListener(new CampaignFilterListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        filterGroup = (RadioGroup) findViewById(R.id.radio_group);
        activeOption = (RadioButton) findViewById(R.id.opt_active);
        inactiveOption = (RadioButton) findViewById(R.id.opt_inactive);
        soldOption = (RadioButton) findViewById(R.id.opt_sold);
        deleteOption = (RadioButton) findViewById(R.id.option_delete);

        setupListeners();

    }

    public void setOnFilterMyCampaignsListener(IndexSelectedListener listener) {
        this.filterListener = listener;
    }

}
