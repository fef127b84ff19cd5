/*
 * Compound search bar that inflates its layout into itself and hands its show-search and close
 * buttons to click-listener objects built around this bar. The listener set through
 * setOnSearchBarListener lives in a public field, so those objects or other code can reach it.
 */
package org.obveria.upeers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.obveria.upeers.R;

import app.payload.OnSearchActionListener;
import app.payload.SearchClearClickListener;
import app.payload.SearchClickListener;

public class AdvancedSearchBar extends FrameLayout {

    public OnSearchActionListener searchBarListener;

    public AdvancedSearchBar(Context context) {
        // Delegates so that inflation and button wiring live only in the two-argument constructor.
        this(context, null);
    }

    public AdvancedSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout makes the layout's buttons children of the bar, which is
        // why findViewById below can find them.
        inflater.inflate(R.layout.widget_advs_bar, this, true);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_close);
        Button showSearch = (Button) findViewById(R.id.btn_show_search);
        showSearch.setOnClickListener(new SearchClickListener(this));
        btnClose.setOnClickListener(new SearchClearClickListener(this));
    }

    public void setOnSearchBarListener(OnSearchActionListener listener) {
        this.searchBarListener = listener;
    }
}
