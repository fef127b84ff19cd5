/*
 * Shows a campaign either read-only or as an edit form inside one inflated layout, as chosen by
 * the GalleryMode given to bind. The constructor inflates the layout, looks up the child views,
 * reads the stored account, and attaches text watchers and click handlers once. bind stores the
 * model and mode, works out ownership and price display, sets visibilities and then fills one set
 * of fields. getModel copies the edit controls' choices back into that same model.
 */
package app.payload;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daimajia.swipe.SwipeLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Date;
import java.util.List;

import org.obveria.base.view.OverScrollView;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.models.pojo.category.SubCategorySchema;
import org.obveria.upeers.widget.CampaignStateRadioGroup;
import org.obveria.upeers.widget.CategoryView;
import org.obveria.upeers.widget.ImageGallery;

/**
 * Displays campaign data and allows editing
 *
 */
public class CampaignView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = CampaignView.class.getSimpleName();
	


	/**
	 * Stored by the overridden setOnClickListener and called first in onClick for every child
	 * click.
	 */
	OnClickListener clickListener;
	/**
	 * Given to each CommentView and to the comment dialog at the moment they are created, so set
	 * it before bind or refreshComments.
	 */
	CommentListener commentListener;

	// top
	FrameLayout header;
	RelativeLayout actionFrame;

	// read only
	LinearLayout infoLayout;
	LinearLayout commentsLayout;
	OverScrollView scrollView;

	// edit
	LinearLayout editInfoLayout;

	// footer
	RelativeLayout footerLayout;

	// content
	SwipeLayout swipeLayout;
	ImageGallery imageGallery;
	CampaignStateRadioGroup stateRadioGroup;
	CategoryView categoryView;

	// header
	ToggleButton shareToggle;
	ToggleButton likeToggle;
	ImageButton headerBackButton;
	ImageButton headerDoneButton;

	ImageButton backButton;
	ImageButton moreButton;
	ImageButton facebookShareButton;
	ImageButton twitterShareButton;
	Button leaveCommentButton;

	Button footerLeftButton;
	Button footerRightButton;

	// models
	TextView titleView;
	TextView priceView;
	TextView descriptionView;
	TextView headerPriceView;
	TextView likeCountView;
	TextView headerTitleView;
	// edit models
	EditText editTitle;
	EditText editPrice;
	EditText editDescription;
	TextView expireDateView;
	CheckBox showPriceCheck;
	// model
	CampaignFull model;
	/**
	 * Null until bind; the visibility rules, data binding and getModel all branch on it.
	 */
	GalleryMode state;


	/**
	 * Tracks the header's shown state so repeated scroll callbacks change views only when that
	 * state flips.
	 */
	boolean headerVisible = false;
	/**
	 * Computed once in initView; bind and onClick check it before reading account.
	 */
	boolean hasUser;
	/**
	 * Set by bind and true only when a stored account's aid matches the campaign's account aid,
	 * ignoring case; it selects the footer layout.
	 */
	boolean isOwner;

	Account account;
	boolean showPrice;



	public CampaignView(Context context) {
		super(context);
		initView(context, null);
	}

	/**
	 * Builds a dialog that back presses and outside taps cannot close, prefilled with any existing
	 * comment text. Both buttons go to one CommentDialogClickListener, and the caller must show
	 * the returned dialog.
	 */
	public static DialogPlus createCommentDialog(final Context context,
			final CommentView view, final CommentListener listener) {
		final DialogPlus dialog = DialogPlus.newDialog(context)
				.setContentHolder(new ViewHolder(R.layout.dialog_campaign_comment))
				.setGravity(Gravity.CENTER)
				.setCancelable(false)
				.create();
		View commentView = dialog.getHolderView();
		EditText editText = (EditText) commentView
				.findViewById(R.id.comment_content);
		if (view.getComment() != null) {
			editText.setText(view.getComment().getContent());
		}

		final CommentDialogClickListener dialogListener = new CommentDialogClickListener(
				editText, context, view, listener, dialog);

		commentView.findViewById(R.id.btn_cancel).setOnClickListener(dialogListener);
		commentView.findViewById(R.id.btn_post).setOnClickListener(dialogListener);

		return dialog;
	}

	/**
	 * Shows the header once the offset passes 1600 and hides it at 1600 or below; for example 1700
	 * shows it and sets its title, then 1500 hides it.
	 */
	private void updateHeaderVisibility(int newTop) {
		if (newTop > 1600) {
			if (!headerVisible) {
				header.setVisibility(VISIBLE);
				headerVisible = true;
				headerTitleView.setText(getContext().getString(
						R.string.campaign_info));
			}
		} else {
			if (headerVisible) {
				header.setVisibility(GONE);
				headerVisible = false;
			}
		}
	}

	/**
	 * Inflates campaign_view into this layout, then looks up every child by id before any bind can
	 * run.
	 */
	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.campaign_view, this, true);

		// Uses the getDrawable and setBackground calls that the running SDK offers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setBackground(getResources().getDrawable(
					R.mipmap.background, null));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(getResources().getDrawable(
					R.mipmap.background));
		} else {
			setBackgroundDrawable(getResources().getDrawable(
					R.mipmap.background));
		}

		setLayoutParams(new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		scrollView = (OverScrollView) findViewById(R.id.scroll_view);

		// top
		header = (FrameLayout) findViewById(R.id.layout_header);
		actionFrame = (RelativeLayout) findViewById(R.id.action_frame);

		// read only
		infoLayout = (LinearLayout) findViewById(R.id.layout_info);

		// edit
		editInfoLayout = (LinearLayout) findViewById(R.id.layout_edit_info);

		// content
		commentsLayout = (LinearLayout) findViewById(R.id.layout_comments);

		// footer
		footerLayout = (RelativeLayout) findViewById(R.id.layout_footer);
		swipeLayout = (SwipeLayout) findViewById(R.id.swipe);
		// With swiping turned off, the share panel opens only through the share toggle in onClick.
		swipeLayout.setSwipeEnabled(false);
		imageGallery = (ImageGallery) findViewById(R.id.image_gallery);
		stateRadioGroup = (CampaignStateRadioGroup) findViewById(R.id.radio_state);
		categoryView = (CategoryView) findViewById(R.id.category);

		// header
		headerTitleView = (TextView) findViewById(R.id.header_title);
		headerPriceView = (TextView) findViewById(R.id.header_price);
		likeCountView = (TextView) findViewById(R.id.like_count);

		// models
		titleView = (TextView) findViewById(R.id.title);
		priceView = (TextView) findViewById(R.id.price);
		descriptionView = (TextView) findViewById(R.id.description);

		// edit
		editTitle = (EditText) findViewById(R.id.edit_title);
		editPrice = (EditText) findViewById(R.id.edit_price);
		editDescription = (EditText) findViewById(R.id.edit_description);
		expireDateView = (TextView) findViewById(R.id.expire_date);
		showPriceCheck = (CheckBox) findViewById(R.id.show_price);

		headerBackButton = (ImageButton) findViewById(R.id.btn_header_back);
		headerDoneButton = (ImageButton) findViewById(R.id.btn_header_done);

		shareToggle = (ToggleButton) findViewById(R.id.toggle_share);
		likeToggle = (ToggleButton) findViewById(R.id.toggle_like);

		moreButton = (ImageButton) findViewById(R.id.btn_campaign_more);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		facebookShareButton = (ImageButton) swipeLayout
				.findViewById(R.id.btn_fb_share);
		twitterShareButton = (ImageButton) swipeLayout
				.findViewById(R.id.btn_tw_share);

		leaveCommentButton = (Button) findViewById(R.id.btn_leave_comment);
		// footer

		footerLeftButton = (Button) findViewById(R.id.btn_footer_left);
		footerRightButton = (Button) findViewById(R.id.btn_footer_right);

		// A null account means no user, which hides the more button and rules out the owner
		// footer.
		account = UPeersApp.getPrefs().getAccount();
		hasUser = this.account != null;
		// These are attached before any bind, so the setText calls in bindEditableData also fire
		// the watchers.
		bindTextWatchers();
		bindClickListeners();

	}

	static void handleScroll(CampaignView view, int newTop) {
		view.updateHeaderVisibility(newTop);
	}

	/**
	 * Both bounds are inclusive, so Lollipop to M covers API levels 21, 22 and 23.
	 */
	private static boolean isSdkVersionInRange(int from, int to) {
		return Build.VERSION.SDK_INT >= from && Build.VERSION.SDK_INT <= to;
	}

	/**
	 * Sets every state-dependent visibility from state, hasUser, showPrice and isOwner. It needs
	 * model to be set, because the edit header reads the model id.
	 */
	private void applyStateVisibility() {
		// Only read-only mode registers the scroll listener, so the sticky header follows
		// scrolling only there.
		if (GalleryMode.READ_ONLY == state) {
			scrollView
					.setOnOverScrolledListener(new CampaignScrollListener(this));
		}
		categoryView.setEditable(GalleryMode.EDITABLE == state);
		moreButton.setVisibility(hasUser ? VISIBLE : GONE);
		stateRadioGroup.setVisibility(GalleryMode.EDITABLE == state ? View.VISIBLE
				: View.GONE);
		infoLayout.setVisibility(GalleryMode.READ_ONLY == state ? View.VISIBLE
				: View.GONE);
		headerPriceView.setVisibility(GalleryMode.READ_ONLY == state
				&& showPrice ? View.VISIBLE : View.GONE);

		// Unlike the header price, the body price follows showPrice in both modes.
		priceView.setVisibility(showPrice ? View.VISIBLE
				: View.GONE);
		editInfoLayout.setVisibility(GalleryMode.EDITABLE == state ? View.VISIBLE
				: View.GONE);

		footerLayout
				.setVisibility(GalleryMode.EDITABLE == state ? View.GONE : View.VISIBLE);

		actionFrame.setVisibility(GalleryMode.EDITABLE != state ? View.VISIBLE
				: View.GONE);

		if (GalleryMode.EDITABLE == state) {
			showEditHeader();
		}

		updateFooterButtons();
	}

	private void bindTextWatchers() {
		editTitle.addTextChangedListener(new TextWatcherTitle(this));

		editPrice.addTextChangedListener(new TextWatcherPrice(this));

		editDescription.addTextChangedListener(new TextWatcherDescription(this));

		expireDateView.addTextChangedListener(new TextWatcherExpireDate(this));
	}

	/**
	 * Builds the price from the currency unit and the whole part of the value, then fills in the
	 * like state, like count, title and description.
	 */
	private void bindReadOnlyData() {
		double price = model.getPrice();
		String priceStr = getContext().getString(R.string.unit_currency)
				+ PriceFormat.numberFormat.format((int) price);

		// Example: 25600 divided by 1000 as an int gives 25, shown as the currency unit plus 25k.
		// A price of exactly 10000 stays in full, and 99.99 shows as 99.
		if (price > 10000) {
			String shortPrice = getContext().getString(R.string.unit_currency)
					+ PriceFormat.numberFormat.format((int) price / 1000) + "k";
			priceView.setText(shortPrice);
		} else {
			priceView.setText(priceStr);
		}
		likeToggle.setChecked(model.getUserLikeState() > 0);
		likeCountView.setText(String.valueOf(model.getLike()));
		// Must come after the price setText above, because the header copies whatever the body
		// price shows.
		headerPriceView.setText(priceView.getText());
		titleView.setText(model.getTitle());
		descriptionView.setText(model.getDescription());
		bindImagesAndCategory();
	}

	private void bindEditableData() {
		// String.valueOf on a double keeps a decimal part, so 1500 appears as 1500.0.
		editPrice.setText(String.valueOf(model.getPrice()));
		expireDateView.setText(model.getExpiredDate());
		editTitle.setText(model.getTitle());
		editDescription.setText(model.getDescription());
		stateRadioGroup.setChecked(model.getState());
		imageGallery.setOperationVisibility(true);
		// Only a value of exactly 1 checks the box; getModel writes back 1 or 0.
		showPriceCheck.setChecked(model.getShowPrice() == 1);
		bindImagesAndCategory();

	}

	/**
	 * Used by both modes: the gallery gets the mode and images, and the category ids are wrapped
	 * in schema objects for the category view.
	 */
	private void bindImagesAndCategory() {
		imageGallery.setup(state, model.getImages());
		categoryView.setSelection(new CategorySchema(model.getCategoryId()),
				new SubCategorySchema(model.getSubCategoryId()));
		addComments();
	}

	/**
	 * Appends one CommentView per comment without clearing the existing ones, and a null list adds
	 * nothing; refreshComments clears first.
	 */
	private void addComments() {
		List<Comment> comments = model.getComments();
		if (comments != null) {
			for (Comment eachComment : comments) {
				CommentView it = new CommentView(getContext());
				it.setComment(eachComment);
				it.setCommentListener(commentListener);
				commentsLayout.addView(it);
			}
		}
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		shareToggle.setOnClickListener(this);
		likeToggle.setOnClickListener(this);
		facebookShareButton.setOnClickListener(this);
		twitterShareButton.setOnClickListener(this);

		headerBackButton.setOnClickListener(this);
		headerDoneButton.setOnClickListener(this);

		leaveCommentButton.setOnClickListener(this);

		footerLeftButton.setOnClickListener(this);
		footerRightButton.setOnClickListener(this);
		expireDateView.setOnClickListener(this);
	}

	private void showEditHeader() {
		header.setVisibility(VISIBLE);
		headerPriceView.setVisibility(GONE);
		headerVisible = true;
		// An empty model id means a new campaign and gives the add title; any other id gives the
		// edit title.
		headerTitleView.setText(StringUtils.isEmpty(model
				.getId()) ? getContext().getString(
				R.string.add_campaign) : getContext().getString(
				R.string.edit_campaign));
		headerDoneButton.setVisibility(VISIBLE);
	}

	/**
	 * Owners get Edit and Delete, with the left button pinned to the parent's left and start and
	 * its centering removed. Everyone else loses the right button and the divider and gets the
	 * left button centered. addRule with 0 clears a rule, so each branch undoes the other's layout
	 * if ownership changes between binds.
	 */
	private void updateFooterButtons() {
		if (isOwner) {
			findViewById(R.id.footer_split).setVisibility(View.VISIBLE);
			footerRightButton.setVisibility(View.VISIBLE);

			footerLeftButton.setText(R.string.edit);
			footerRightButton.setText(R.string.delete);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				footerLeftButton.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.btn_edit_gray,
								null), null, null, null);
				footerRightButton.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.btn_close_white,
								null), null, null, null);
			} else {
				footerLeftButton.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.btn_edit_gray),
						null, null, null);
				footerRightButton
						.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.btn_close_white),
								null, null, null);
			}

			((LayoutParams) footerLeftButton
					.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// ALIGN_PARENT_START exists only from API 17, so it is added or cleared only on those
			// versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				((LayoutParams) footerLeftButton
						.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START);
			}

			((LayoutParams) footerLeftButton
					.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

		} else {

			footerRightButton.setVisibility(View.GONE);
			findViewById(R.id.footer_split).setVisibility(View.GONE);

			((LayoutParams) footerLeftButton
					.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
			((LayoutParams) footerLeftButton
					.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				((LayoutParams) footerLeftButton
						.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START, 0);
			}
		}
	}

	// Build.MANUFACTURER = samsung, API 21-23

	private static boolean isSamsungLegacy() {
		return Build.MANUFACTURER.equalsIgnoreCase("samsung")
				&& isSdkVersionInRange(Build.VERSION_CODES.LOLLIPOP,
						Build.VERSION_CODES.M);
	}

	/**
	 * Flips only the toggle's checked state; the count changes only through setLikeCount.
	 */
	public void toggleLike() {
		likeToggle.setChecked(!likeToggle.isChecked());
	}

	/**
	 * Only edit_title has a case, so an error for any other id is dropped.
	 */
	public void setFieldError(int id, String str) {
		switch (id) {
		case R.id.edit_title:
			editTitle.setError(str);
		}
	}

	public void setLikeCount(String text) {
		likeCountView.setText(text);
	}

	/**
	 * Must run before getModel or a comment post. Its order matters: model and state first, then
	 * ownership and showPrice, then visibilities, then field data.
	 */
	public void bind(GalleryMode state, CampaignFull model) {
		this.model = model;
		this.state = state;

		isOwner = hasUser && account.getAid().equalsIgnoreCase(model
				.getAccountAid());

		showPrice = model.getShowPrice() == 1;

		applyStateVisibility();
		switch (state) {
		case EDITABLE:
			bindEditableData();
			break;
		case READ_ONLY:
			bindReadOnlyData();
			break;

		}

	}

	/**
	 * Rebuilds the comment list from the model's current comments, using the current
	 * commentListener.
	 */
	public void refreshComments() {
		commentsLayout.removeAllViews();
		addComments();
	}

	/**
	 * In edit mode this copies category, sub-category, campaign state and the show-price flag into
	 * the model and returns that same object; in read-only mode it returns the model unchanged.
	 */
	public CampaignFull getModel() {
		if (GalleryMode.EDITABLE == state) {
			model.setCategoryId(categoryView.getSelectedCategory().getId());
			model.setSubCategoryId(categoryView.getSelectedSubCategory().getId());
			model.setState(stateRadioGroup.getSelectedOption());
			model.setShowPrice(showPriceCheck.isChecked() ? 1 : 0);
		}
		return model;
	}

	@Override
	public void invalidate() {
		// Notifies the gallery adapter first, so that a redraw also refreshes the gallery items.
		imageGallery.getAdapter().notifyDataSetChanged();
		super.invalidate();
	}


	/**
	 * After the external listener runs, the share toggle opens or closes the swipe panel, the
	 * expiry field opens a date picker and leave-comment opens a dialog for a new comment.
	 */
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		switch (v.getId()) {
		// views
		case R.id.toggle_share:
			if (((ToggleButton) v).isChecked()) {
				swipeLayout.open();
			} else {
				swipeLayout.close();
			}
			break;
		// dialogs
		case R.id.expire_date:
			Context context = getContext();
			if (isSamsungLegacy()) {
				// these Samsung devices get the Holo light dialog theme for the date picker
				context = new ContextThemeWrapper(context,
						android.R.style.Theme_Holo_Light_Dialog);
			}
			// The picker starts at the current date, not at the stored expiry; ExpireDateListener
			// writes the chosen date to the field and to the model.
			TitledDatePickerDialog expireDatePicker = new TitledDatePickerDialog(context,
					R.string.expiration_date, new Date(),
					new ExpireDateListener(this));
			expireDatePicker.show();
			break;

		case R.id.btn_leave_comment:
			CommentView out = new CommentView(getContext());
			// The new comment has no content yet, carries the campaign id if a model is bound, and
			// carries the user name if a user is stored.
			out.setComment(new Comment(null, model != null ? model
					.getId() : null, hasUser ? account.getUserName() : null,
					null));
			createCommentDialog(getContext(), out, commentListener).show();
			break;
		}

	}

	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public void setImageGalleryListener(GalleryListener imageGalleryListener) {
		imageGallery.setImageGalleryListener(imageGalleryListener);
	}

	/**
	 * Keeps the listener instead of registering it on this view, so it gets the children's clicks
	 * through onClick.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}
}
