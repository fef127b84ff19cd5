/*
 * Restyles the support SearchView as soon as it is constructed. It reads the saveQuery attribute,
 * makes the plate transparent and recolors the query field. It also replaces the close icon and
 * routes the close button and query text events to helper listeners that receive this view.
 * showSearch and hideSearch change the view's visibility, the query field and the soft keyboard
 * together, and keep searchActive in step. searchListener and saveQuery are public fields that
 * nothing in this class reads.
 */
package org.obveria.upeers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.obveria.upeers.R;

import app.payload.SearchButtonClickListener;
import app.payload.SearchListener;
import app.payload.SearchQueryListener;
import app.payload.UiUtils;

public class HLSearchView extends SearchView
{
	ImageView          closeButton;
	public EditText    queryEditor;
	boolean            searchActive;
	public boolean     saveQuery;

	public SearchListener searchListener;


	public HLSearchView(Context context)
	{
		// Both shorter constructors pass the support searchViewStyle attribute, so every path ends
		// in applyStyle.
		this(context, null, R.attr.searchViewStyle);
	}


	public HLSearchView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.searchViewStyle);
	}


	public HLSearchView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Adjust style
		applyStyle(attrs);
	}


	private void applyStyle(AttributeSet attrs)
	{
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HLSearchView);

		// Config
		saveQuery = ta.getBoolean(R.styleable.HLSearchView_saveQuery, getResources().getBoolean(R.bool.default_save_query));

		// The attribute has to be read before this recycle, since the TypedArray must not be used
		// afterwards.
		ta.recycle();

		// The SearchView container
		LinearLayout searchPlate = (LinearLayout) this.findViewById(R.id.search_plate);
		searchPlate.setBackgroundColor(Color.TRANSPARENT);

		// Handle the edit text query
		queryEditor = (EditText) this.findViewById(R.id.search_src_text);
		queryEditor.setFocusableInTouchMode(true);
		queryEditor.setFocusable(true);
		queryEditor.setTextColor(getResources().getColor(R.color.halfTransparent));
		queryEditor.setHintTextColor(getResources().getColor(android.R.color.darker_gray));

		// Set the cursor drawable through reflection
		try
		{
			// This reflectively sets a private TextView field. Any failure, such as the field
			// being absent on a platform version, is swallowed, and the default cursor stays.
			Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
			field.setAccessible(true);
			field.set(queryEditor, R.drawable.edit_cursor);
		}
		catch (Exception exp)
		{
		}

		// The view is iconified by default but expanded right away, so the query field is open
		// when it is shown.
		this.setIconifiedByDefault(true);
		this.setIconified(false);

		// Handle close, clear, delete
		closeButton = (ImageView) this.findViewById(R.id.search_close_btn);
		Drawable removeIcon = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);

		closeButton.setImageDrawable(removeIcon);
		closeButton.setOnClickListener(new SearchButtonClickListener(this));

		// Text Query Listener
		this.setOnQueryTextListener(new SearchQueryListener(this));
	}


	public void showSearch()
	{
		this.searchActive = true;
		this.setVisibility(VISIBLE);

		// Edit Text
		queryEditor.setHint(getResources().getString(R.string.search_hint));
		queryEditor.setVisibility(VISIBLE);
		// Focus is requested before the keyboard is toggled so the keyboard attaches to the query
		// field.
		queryEditor.requestFocus();

		UiUtils.toggleKeyboard(getContext(), queryEditor, true);
	}


	/**
	 * Hides search view and its query field
	 */
	public void hideSearch()
	{
		this.searchActive = false;
		this.setVisibility(GONE);

		queryEditor.setVisibility(GONE);

		UiUtils.toggleKeyboard(getContext(), queryEditor, false);
	}


	/**
	 * Returns true if the view is active (shown) on screen
	 */
	public boolean isSearchActive()
	{
		return this.searchActive;
	}


	public void setOnSearchListener(SearchListener listener)
	{
		this.searchListener = listener;
	}


	public void setTextQuery(String query)
	{
		queryEditor.setText(query);
	}
}
