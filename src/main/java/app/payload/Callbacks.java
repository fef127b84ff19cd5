/*
 * Gives ViewPager's page-change listener a local type name without adding members.
 */
package app.payload;

import android.support.v4.view.ViewPager;

public interface Callbacks extends ViewPager.OnPageChangeListener{
	
}
