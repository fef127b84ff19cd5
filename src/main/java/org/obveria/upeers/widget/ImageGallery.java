/*
 * Pager of image paths with a circle indicator. The prev and next buttons wrap around, two
 * operation buttons rotate the shown bitmap by 90 degrees in native code, and add and delete
 * buttons work in editable mode. The constructor reads the three visibility flags from XML
 * attributes, finds every view and registers this object as the click and page-change listener.
 * setup creates the adapter, so anything that touches adapter must wait until setup or setModel
 * has run. In editable mode setup appends an "add_new_photo" entry, and onPageSelected checks for
 * that entry and "no_photo" to decide which buttons to show.
 */
package org.obveria.upeers.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.obveria.base.widget.CirclePageIndicator;
import org.obveria.imagelib.JniImageUtils;
import org.obveria.upeers.R;

import app.payload.GalleryListener;
import app.payload.GalleryMode;
import app.payload.ImageGalleryAdapter;
import app.payload.Logger;
import app.payload.ModelWidget;
import app.payload.StringUtils;
import app.payload.UiUtils;

public class ImageGallery extends ModelWidget<List<String>> implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	private boolean       navVisible;
	private boolean       operationVisible;
	private boolean       indicatorVisible;

	View leftOpButton;
	View rightOpButton;

	View deleteButton;
	View addButton;

	GalleryMode mode;

	//region "Image gallery.Init"

	public ImageGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_image_gallery, this, true);

		Resources res = getResources();

		boolean defaultNav = res.getBoolean(R.bool.default_nav_visibility);
		boolean defaultIndicator = res.getBoolean(R.bool.default_nav_visibility);
		boolean defaultOp = res.getBoolean(R.bool.default_operation_visibility);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageGallery);

		// XML attributes override the resource defaults read just above.
		navVisible = ta.getBoolean(R.styleable.ImageGallery_showNavigation, defaultNav);
		operationVisible = ta.getBoolean(R.styleable.ImageGallery_showOperation, defaultOp);
		indicatorVisible = ta.getBoolean(R.styleable.ImageGallery_showIndicator, defaultIndicator);

		ta.recycle();

		pager = (ViewPager) findViewById(R.id.view_pager_gallery);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		nextButton = findViewById(R.id.btn_gallery_next);
		prevButton = findViewById(R.id.btn_gallery_prev);
		leftOpButton = findViewById(R.id.btn_gallery_op_left);
		rightOpButton = findViewById(R.id.btn_gallery_op_right);

		// Nav and operation buttons visibility
		nextButton.setVisibility(navVisible ? View.VISIBLE : View.GONE);
		prevButton.setVisibility(navVisible ? View.VISIBLE : View.GONE);
		leftOpButton.setVisibility(operationVisible ? View.VISIBLE : View.GONE);
		rightOpButton.setVisibility(operationVisible ? View.VISIBLE : View.GONE);

		// Delete and add buttons
		deleteButton = findViewById(R.id.btn_delete);
		addButton = findViewById(R.id.btn_add);

		indicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);

		bindClicks();
	}

	//endregion

	//region "Image gallery.bindClicks"

	private void bindClicks()
	{
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		leftOpButton.setOnClickListener(this);
		rightOpButton.setOnClickListener(this);

		pager.addOnPageChangeListener(this);

		deleteButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	//endregion

	//region "Image gallery.rotateCw"

	private void rotateCw()
	{
		Logger.logInfo("Jni rotateCwImage", "API called");

		// This looks up the current page's item view, stored on the pager as a tag under a key
		// offset by the page index. If no view is tagged under that key, itemView is null and the
		// lookup below fails.
		View itemView = (View) pager.getTag(2130968654 + this.getCurrentPage());
		ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);

		// A drawable that is not a bitmap is left as it is, and the listener is not called.
		if (imageView.getDrawable() instanceof BitmapDrawable)
		{
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			Bitmap bitmap = drawable.getBitmap();

			// The target has width and height swapped, so a 400x300 source gives a 300x400 target.
			// It is always ARGB_8888, whatever the source config.
			Bitmap target = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
			JniImageUtils.rotateBitmapCw90(bitmap, target); // Calls the Jni lib

			imageView.setImageBitmap(target);

			// Notify the gallery listener
			GalleryListener listener = ImageGalleryAdapter.listenerOf((ImageGalleryAdapter) adapter);

			if (listener != null)
				listener.onImageRotated(this.getCurrentPage(), -1);
		}
	}

	//endregion

	//region "Image gallery.rotateCcw"

	private void rotateCcw()
	{
		Logger.logInfo("Jni rotateCcwImage", "API called");

		View itemView = (View) pager.getTag(2130968654 + this.getCurrentPage());
		ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);

		if (imageView.getDrawable() instanceof BitmapDrawable)
		{
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			Bitmap bitmap = drawable.getBitmap();

			Bitmap target = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
			JniImageUtils.rotateBitmapCcw90(bitmap, target);   // Calls the Jni lib

			imageView.setImageBitmap(target);

			// Notify the gallery listener
			GalleryListener listener = ImageGalleryAdapter.listenerOf((ImageGalleryAdapter) adapter);
			if (listener != null)
				listener.onImageRotated(this.getCurrentPage(), 1);
		}

	}

	//endregion

	//region "Image gallery.nextPage"

	public void nextPage()
	{
		// if not the last page    -> go next
		if (this.getCurrentPage() != adapter.getCount() - 1)
		{
			indicator.setCurrentItem(this.getCurrentPage() + 1);
		}
		// if the last page -> go to front
		else
		{
			indicator.setCurrentItem(0);
		}
	}

	//endregion

	//region "Image gallery.onPageSelected"

	@Override
	public void onPageSelected(int position)
	{
		// In read-only mode page changes never touch the add and delete buttons.
		if (GalleryMode.EDITABLE == mode)
		{
			String content = ((ImageGalleryAdapter) adapter).getItem(position);

			if (StringUtils.areEqual("add_new_photo", content) || StringUtils.areEqual("no_photo", content))
			{
				// On the "add_new_photo" page both buttons are hidden. On "no_photo" only add
				// shows, and on a real image both show.
				addButton.setVisibility(StringUtils.areEqual("add_new_photo", content) ? View.GONE : View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
			}
			else
			{
				addButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		}
	}

	//endregion

	//region "Image gallery.onPageScrolled"

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Nothing to do
	}


	public void setup(GalleryMode mode, List<String> images)
	{
		this.mode = mode;

		// This appends to the caller's own list. Calling setup twice with the same list in
		// editable mode adds a second entry.
		if (images != null)
			if (mode == GalleryMode.EDITABLE)
				images.add("add_new_photo");

		adapter = new ImageGalleryAdapter(this, this.mode, images);
		pager.setAdapter(adapter);

		indicator.setViewPager(pager);

		// The count includes the appended entry. One image plus the entry gives 2, so the buttons
		// show; an empty list plus the entry gives 1, so they stay hidden. In read-only mode they
		// are always hidden.
		deleteButton.setVisibility((GalleryMode.EDITABLE == mode) && images != null && images.size() > 1 ? View.VISIBLE : View.GONE);
		addButton.setVisibility((GalleryMode.EDITABLE == mode) && images != null && images.size() > 1 ? View.VISIBLE : View.GONE);
	}

	//endregion

	//region "Image gallery.previousPage"

	public void previousPage()
	{
		// From the first page this wraps to the last, for example page 0 of 3 goes to page 2.
		if (this.getCurrentPage() == 0)
		{
			indicator.setCurrentItem(adapter.getCount() - 1 );
		}
		else
		{
			indicator.setCurrentItem(this.getCurrentPage() - 1);
		}
	}

	//endregion

	//region "Image gallery.onPageScrollStateChanged"

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Nothing to do
	}

	//endregion

	//region "Image gallery.Props"
	public List<String> getImages()
	{
		// If setup has not run, a new empty list is returned instead of null.
		return this.adapter != null ? ((ImageGalleryAdapter) adapter).getItems() : new ArrayList<String>();
	}

	//endregion

	//region "Image gallery.onClick"

	@Override
	public void onClick(View v)
	{
		// The external listener hears every click before the button's own action runs.
		if (clickListener != null)
		{
			clickListener.onClick(v);
		}

		switch (v.getId())
		{
			case R.id.btn_gallery_prev :

				previousPage();
				break;

			case R.id.btn_gallery_next :

				nextPage();
				break;

			// The left operation button rotates clockwise and the right one counter-clockwise.
			case R.id.btn_gallery_op_left :

				rotateCw();
				break;

			case R.id.btn_gallery_op_right :

				rotateCcw();
				break;

			case R.id.btn_delete :

				((ImageGalleryAdapter) adapter).removeItem(getCurrentPage());
				break;

			case R.id.btn_add :

				// This cast requires the widget's context to be an Activity.
				UiUtils.showPictureChooser((Activity) this.getContext());
				break;
		}
	}

	//endregion

	//region "Image gallery.setImageGalleryListener"

	public void setImageGalleryListener(GalleryListener listener)
	{
		((ImageGalleryAdapter) adapter).setListener(listener);
	}

	//endregion

	//region "Image gallery.setIndicatorVisibility"

	public void setIndicatorVisibility(boolean visibility)
	{
		this.indicatorVisible = visibility;

		indicator.setVisibility(visibility ? View.VISIBLE : View.GONE);

		this.invalidate();
	}

	//endregion

	//region "Image gallery.setImages"

	@Override
	public void setModel(List<String> images)
	{
		// Images set through the model interface are always shown read-only.
		setup(GalleryMode.READ_ONLY, images);
	}

	
	//endregion
	
	//region "Image gallery.setNavVisibility"

	public void setNavVisibility(boolean visibility)
	{
		this.navVisible = visibility;

		nextButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
		prevButton.setVisibility(visibility ? View.VISIBLE : View.GONE);

		this.invalidate();
	}

	//endregion

	//region "Image gallery.setOperationVisibility"

	public void setOperationVisibility(boolean visibility)
	{
		this.operationVisible = visibility;

		leftOpButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
		rightOpButton.setVisibility(visibility ? View.VISIBLE : View.GONE);

		this.invalidate();
	}
	//endregion

}
