/*
 * A four-page introduction pager with a title, an action label and prev/next buttons.
 * onFinishInflate installs an IntroPagerAdapter, binds the indicator, finds the views, shows page
 * 0 and only then binds the listeners. Button presses go through setCurrentItem and swipes through
 * onPageSelected, and both reach updateForPage. updateForPage sets the texts and disables prev on
 * the first page and next on the fourth. Tapping the action label reports the current page index
 * to the PageClickListener.
 */
package org.obveria.upeers.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.obveria.base.widget.CirclePageIndicator;
import org.obveria.upeers.R;

import app.payload.IntroPagerAdapter;
import app.payload.PageClickListener;
import app.payload.ModelWidget;

public class Introduction extends ModelWidget implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	TextView titleText;
	TextView actionText;

	PageClickListener pageClickListener;


	public Introduction(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_introduction, this, true);
	}


	private void bindListeners()
	{
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		actionText.setOnClickListener(this);

		pager.addOnPageChangeListener(this);
	}


	/**
	 * An index outside 0 to 3 matches no case and leaves texts and button states unchanged.
	 */
	private void updateForPage(int pageIndex)
	{
		switch (pageIndex)
		{
			case 0: //Intro 1st

				titleText.setText(getContext().getString(R.string.intro_1st));
				actionText.setText(getContext().getString(R.string.search));
				prevButton.setEnabled(false);
				nextButton.setEnabled(true);

				break;

			case 1: //Intro 2nd

				titleText.setText(getContext().getString(R.string.intro_2nd));
				actionText.setText(getContext().getString(R.string.nav_h1_publish));
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);

				break;

			case 2: //Intro 3rd

				titleText.setText(getContext().getString(R.string.intro_3rd));
				actionText.setText(getContext().getString(R.string.communicate));
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);

				break;

			case 3: //Intro 4th

				titleText.setText(getContext().getString(R.string.intro_4th));
				actionText.setText(getContext().getString(R.string.DONE));
				prevButton.setEnabled(true);
				nextButton.setEnabled(false);

				break;

		}
	}


	private void setCurrentItem(int item)
	{
		// updateForPage is called directly here as well. During onFinishInflate the page-change
		// listener is not yet bound, so this direct call is what fills in page 0.
		indicator.setCurrentItem(item);
		updateForPage(item);
	}


	public void goPrevious()
	{
		// On the first page this does nothing.
		if (pager.getCurrentItem() > 0)
		{
			setCurrentItem(pager.getCurrentItem() - 1);
		}
	}


	@Override
	public void onPageSelected(int position)
	{
		updateForPage(position);
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}


	@Override
	public void onPageScrollStateChanged(int state)
	{
	}


	/**
	 * The model is ignored, because the pages come from IntroPagerAdapter.
	 */
	@Override
	public void setModel(Object model)
	{
	}


	@Override
	public void onClick(View view)
	{
		if (clickListener != null)
		{
			clickListener.onClick(view);
		}

		// The index is read before any move, so the action label reports the page shown when it
		// was tapped.
		int currentIndex = pager.getCurrentItem();

		switch (view.getId())
		{
			case R.id.btn_intro_prev:

				if (currentIndex > 0)
					setCurrentItem(currentIndex - 1);

				break;

			case R.id.btn_intro_next:

				// This stops at the last index: with 4 pages, next does nothing on index 3.
				if (currentIndex < adapter.getCount() - 1)
					setCurrentItem(currentIndex + 1);

				break;

			case R.id.txt_navigation_text:

				// The action text passes the current page index to the listener.
				if (pageClickListener != null)
					pageClickListener.onPageClick(currentIndex);

				break;
		}
	}


	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Config adapter
		adapter = new IntroPagerAdapter();

		// Config pager
		pager = (ViewPager) this.findViewById(R.id.view_pager_gallery);
		indicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);

		titleText = (TextView) this.findViewById(R.id.txt_intro);
		nextButton = this.findViewById(R.id.btn_intro_next);
		actionText = (TextView) this.findViewById(R.id.txt_navigation_text);
		prevButton = this.findViewById(R.id.btn_intro_prev);

		// This has to follow the findViewById calls, because updateForPage uses titleText,
		// actionText and both buttons.
		setCurrentItem(0);

		bindListeners();
	}


	public void setOnPageClickListener(PageClickListener listener)
	{
		this.pageClickListener = listener;
	}
}
