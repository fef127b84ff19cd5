/*
 * Base PagerAdapter where the page count is the size of a list supplied by a subclass and each
 * page object is the page's own view.
 */
package app.payload;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@SuppressWarnings("deprecation")
public abstract class ListPagerAdapter<T> extends PagerAdapter {
	
	/**
	 * A subclass must set this before the pager asks for a count, because getCount reads it
	 * without a null check.
	 */
	protected List<T> items;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page's own view, whatever its place among the container's children.
		View view = (View) object;
		if(isViewFromObject(view, object))
			container.removeView(view);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by equals, so a subclass's instantiateItem has to return the same view it adds
		// to the container.
		return view != null && view.equals(object);
	}

}
