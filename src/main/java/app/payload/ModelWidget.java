/*
 * Abstract frame layout that shows a model of type T through a view pager. It has public slots for
 * a header, footer, next and previous buttons, a page indicator, the pager and its adapter, which
 * subclasses fill in. setModel is the hook where subclasses bind the model.
 */
package app.payload;

import android.support.v4.view.PagerAdapter;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.obveria.base.widget.CirclePageIndicator;

public abstract class ModelWidget<T> extends FrameLayout {

	public View footerView;
	public View headerView;
	public View nextButton;
	public View prevButton;
	public CirclePageIndicator indicator;
	public ViewPager pager;
	public PagerAdapter adapter;

	public ModelWidget(Context context) {
		super(context);
	}

	public ModelWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public abstract void setModel(T model);

	public PagerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Needs pager to be assigned first, because it returns that pager's current item.
	 */
	public int getCurrentPage(){
		return pager.getCurrentItem();
	}
	
	public OnClickListener clickListener;

	/**
	 * Stores the listener without passing it on to View, so clicks on the frame itself do not
	 * trigger it; subclasses read clickListener to attach it where they choose.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l; 
	}

}
