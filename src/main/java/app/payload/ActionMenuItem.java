/*
 * Declares a menu item contract that extends the platform MenuItem with a support-library action
 * provider and expand listener, and returns this narrower type from those setters so chained calls
 * keep them.
 */
package app.payload;

import android.support.v4.view.ActionProvider;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

public interface ActionMenuItem extends MenuItem {

    /**
     * Returns the action provider previously set using
     * {@link #setSupportActionProvider(ActionProvider)}.
     */
    ActionProvider getSupportActionProvider();

    @Override
    void setShowAsAction(int actionEnum);

    @Override
    MenuItem setShowAsActionFlags(int actionEnum);

    @Override
    MenuItem setActionView(View view);

    @Override
    MenuItem setActionView(int resId);

    /**
     * Returning ActionMenuItem rather than MenuItem lets a chained call still reach the
     * support-library methods.
     */
    ActionMenuItem setSupportActionProvider(ActionProvider actionProvider);

    /**
     * Takes MenuItemCompat's listener type in place of the platform one for expand and collapse
     * callbacks.
     */
    ActionMenuItem setOnActionExpandListener(MenuItemCompat.OnActionExpandListener listener);

    @Override
    View getActionView();

    @Override
    boolean collapseActionView();

    @Override
    boolean expandActionView();

    @Override
    boolean isActionViewExpanded();
}
