/*
 * Shows a list of campaign summaries in a swipeable pager. The constructor inflates the layout,
 * reads the stored account once and records whether one exists. onFinishInflate then finds the
 * pager. setModel wraps the list in a CampaignGalleryAdapter built with this widget and installs
 * it on that pager, so it must not run before inflation finishes. Page change listeners are added
 * alongside any already present rather than replacing them.
 */
package org.obveria.upeers.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;

import app.payload.CampaignActionListener;
import app.payload.CampaignGalleryAdapter;
import app.payload.ModelWidget;

public class CampaignGallery extends ModelWidget<List<GmapCampaignShort>>
{

	public CampaignActionListener campaignListener;
	public Account account;
	public boolean  loggedIn;


	public CampaignGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_campaign_gallery, this, true);

		// The account is read only once, here, so loggedIn keeps its construction-time value even
		// if the stored account changes later.
		this.account = UPeersApp.getPrefs().getAccount();
		this.loggedIn = account != null;
	}


	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		pager = (ViewPager) findViewById(R.id.view_pager_cluster);

	}


	public void setCampaignGalleryListener(CampaignActionListener actionListener)
	{
		this.campaignListener = actionListener;
	}


	@Override
	public void setModel(List<GmapCampaignShort> campaigns)
	{
		adapter = new CampaignGalleryAdapter(this, campaigns);
		pager.setAdapter(adapter);
	}


	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener)
	{
		// A null listener, or a call made before onFinishInflate has found the pager, is silently
		// ignored.
		if (pageChangeListener != null && pager != null)
			pager.addOnPageChangeListener(pageChangeListener);
	}
}
