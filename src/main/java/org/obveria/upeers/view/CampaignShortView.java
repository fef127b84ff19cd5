/*
 * Card showing one campaign's title, description, price, thumbnail, favourite toggle and a footer
 * action. The constructors inflate the layout and register this view as the click listener of its
 * four buttons. setCampaign stores the campaign and two display flags, then bindData fills the
 * views and updateFooter picks the footer button. onClick forwards each button press, with the
 * current campaign, to the CampaignActionListener set by setOnShortViewListener.
 */
package org.obveria.upeers.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.buses.DownloadImageEvent;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;

import app.payload.CampaignActionListener;
import app.payload.PriceFormat;
import app.payload.UiUtils;

public class CampaignShortView extends RelativeLayout implements View.OnClickListener {

    TextView titleView;
    TextView priceView;
    TextView descriptionView;
    ImageView thumbnail;
    Button moreInfoButton;
    ToggleButton favouriteToggle;
    Button footerLeftButton;
    Button footerRightButton;
    /**
     * Null until setCampaign runs, so a click before binding passes null to the listener.
     */
    CampaignShort campaign;
    boolean showFavourite;
    boolean ownCampaign;

    CampaignActionListener shortViewListener;

    public CampaignShortView(Context context) {
        this(context, null);
    }

    public CampaignShortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Relies on setCampaign having set campaign, showFavourite and ownCampaign first.
     */
    private void bindData() {
        titleView.setText(campaign.getTitle());
        descriptionView.setText(campaign.getDescription());
        double price = campaign.getPrice();
        String priceUnit = getContext().getString(R.string.unit_currency);
        // The cast binds before the division, so price 12500.0 becomes 12500 and then 12500 / 1000
        // = 12 in integer arithmetic, shown as unit + "12" + "k". Prices up to exactly 10000 keep
        // their full integer value, with any fraction dropped.
        String prc = priceUnit + PriceFormat.numberFormat.format((int)price);
        if (price > 10000) {
            prc = priceUnit + PriceFormat.numberFormat.format((int) price / 1000) + "k";
        }
        priceView.setText(prc);
        // When showFavourite is false the toggle's visibility and checked state are left as they
        // were, so a reused card keeps what an earlier binding set.
        if (showFavourite) {
            favouriteToggle.setVisibility(VISIBLE);
            List<Campaign> favourites = UPeersApp.getPrefs().getFavourites();
            // The match depends on how equals compares the stored Campaign objects with this
            // CampaignShort.
            if (favourites != null && favourites.contains(campaign)) {
                favouriteToggle.setChecked(true);
            } else {
                favouriteToggle.setChecked(false);
            }
        }
        String img = "";
        // Falls back to the "no_photo" key when the image list is null or empty; either key is
        // prefixed with "obveria_" before loading.
        if (campaign.getImages() != null && campaign.getImages().size() > 0) {
            img = campaign.getImages().get(0);
        } else img = "no_photo";

        UiUtils.loadImage(getContext(), new DownloadImageEvent("obveria_" + img, thumbnail, DownloadImageEvent.REQUESTOR_ITEM_IMAGE_THUMB));
        updateFooter();
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view and the
        // lookups below find them.
        li.inflate(R.layout.campaign_short_view, this, true);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        titleView = (TextView) findViewById(R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        descriptionView = (TextView) findViewById(R.id.description);
        moreInfoButton = (Button) findViewById(R.id.btn_more_info);
        favouriteToggle = (ToggleButton) findViewById(R.id.toggle_favourite);
        footerRightButton = (Button) findViewById(R.id.btn_footer_right);
        footerLeftButton = (Button) findViewById(R.id.btn_footer_left);

        setListeners();

    }

    /**
     * One listener for all four controls; onClick tells them apart by view id.
     */
    private void setListeners() {
        moreInfoButton.setOnClickListener(this);
        footerLeftButton.setOnClickListener(this);
        footerRightButton.setOnClickListener(this);
        favouriteToggle.setOnClickListener(this);
    }

    private void updateFooter() {
        // Own campaigns show only a centred delete button; others show only a centred contact
        // button.
        // A rebound card shows again the button that an earlier binding hid.
        if (ownCampaign) {
            footerRightButton.setVisibility(VISIBLE);
            footerLeftButton.setVisibility(GONE);
            footerRightButton.setText(R.string.delete);
            Drawable close = getResources().getDrawable(R.drawable.btn_close_white);
            footerRightButton.setCompoundDrawablesWithIntrinsicBounds(close, null, null, null);
            findViewById(R.id.footer_split).setVisibility(GONE);
            ((RelativeLayout.LayoutParams) footerRightButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((RelativeLayout.LayoutParams) footerRightButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            }
            ((RelativeLayout.LayoutParams) footerRightButton.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            footerLeftButton.setVisibility(VISIBLE);
            footerLeftButton.setText(R.string.contact);
            footerRightButton.setVisibility(GONE);
            findViewById(R.id.footer_split).setVisibility(GONE);
            ((RelativeLayout.LayoutParams) footerLeftButton.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) footerLeftButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((RelativeLayout.LayoutParams) footerLeftButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            }
        }
    }

    /**
     * The card shows nothing useful until this is called.
     */
    public void setCampaign(CampaignShort campaign, boolean showFav, boolean ownCampaign) {
        this.campaign = campaign;
        this.showFavourite = showFav;
        this.ownCampaign = ownCampaign;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if (shortViewListener == null) return;
        switch (v.getId()) {
            case R.id.toggle_favourite:
                shortViewListener.onFavouriteClick(favouriteToggle, campaign);
                break;
            case R.id.btn_more_info:
                shortViewListener.onMoreInfoClick(campaign);
                break;
            // The left button is the contact button and the right one is delete, matching the
            // labels updateFooter gives them.
            case R.id.btn_footer_left:
                shortViewListener.onContactClick(campaign);
                break;
            case R.id.btn_footer_right:
                shortViewListener.onDeleteClick(campaign);
                break;
        }
    }

    public void setOnShortViewListener(CampaignActionListener listener) {
        shortViewListener = listener;
    }
}
