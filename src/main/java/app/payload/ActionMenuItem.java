package app.payload;

import android.view.MenuItem;
import android.view.View;

public interface ActionMenuItem extends MenuItem {

    /**
     * Returns the action provider previously set using
     * {@link #setSupportActionProvider(SupportActionProvider)}.
     */
    SupportActionProvider getSupportActionProvider();

    @Override
    void setShowAsAction(int actionEnum);

    @Override
    MenuItem setShowAsActionFlags(int actionEnum);

    @Override
    MenuItem setActionView(View view);

    @Override
    MenuItem setActionView(int resId);

    ActionMenuItem setSupportActionProvider(SupportActionProvider actionProvider);

    ActionMenuItem setOnActionExpandListener(ExpandListener listener);

    @Override
    View getActionView();

    @Override
    boolean collapseActionView();

    @Override
    boolean expandActionView();

    @Override
    boolean isActionViewExpanded();
}
