/*
 * Base for campaign detail screens. On creation it reads the short campaign passed in the
 * launching intent and records whether a user is logged in. It holds one instance of each network
 * callback, which subclasses pass to REST calls. Those callbacks write back into its public fields
 * (campaign, isOwnCampaign, isIdle, contentView, commentHolder), and subclasses render the screen
 * in showCampaign once the full campaign arrives. createMoreDialog builds the overflow menu, whose
 * buttons all route to one FavouriteMenuClickListener.
 */
package app.payload;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ToggleButton;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.models.pojo.Like;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public abstract class CampaignDetailBase extends BaseActivity {
    private static final String TAG = CampaignDetailBase.class.getSimpleName();
    public Campaign campaignShort;
    public CampaignFull campaign;
    public boolean isLoggedIn;
    public CommentView commentHolder;
    public ChatObject chatObject;
    public View contentView;
    /**
     * Busy flag: false while a request that must not be repeated is in flight, and set back to
     * true by the delete and fetch callbacks.
     */
    public boolean isIdle = true;
    public boolean isOwnCampaign;
    /**
     * The callbacks are created together with the instance, so each screen holds exactly one of
     * each, and all of them write into this object.
     */
    public Callback<WSResult<CampaignFull>> campaignFetchCallback = new CampaignFetchCallback(this);
    // CAMPAIGN DELETE CALLBACK
    public Callback<WSResult<String>> campaignDeleteCallback = new CampaignDeleteCallback(this);
    // REPORT CAMPAIGN CALLBACK
    Callback<WSResult<String>> reportCampaignCallback = new ReportCampaignCallback(this);
    // REPORT USER CALLBACK
    public Callback<WSResult<String>> reportUserCallback = new ReportUserCallback(this);

    // COMMENT ADD
    public Callback<WSResult<Comment>> commentAddCallback = new CommentAddCallback(this);
    // LIKE COMMENT
    public Callback<WSResult<Like>> commentLikeCallback = new CommentLikeCallback(this);
    // LIKE CAMPAIGN
    public Callback<WSResult<Like>> campaignLikeCallback = new CampaignLikeCallback(this);

    /**
     * CampaignFetchCallback calls this only after it has set campaign and isOwnCampaign;
     * implementers render the given full campaign.
     */
    public abstract void showCampaign(CampaignFull campaign);

    public DialogPlus createMoreDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_campaign_more))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setPadding(10, 10, 10, 10)
                .create();
        View v = dialog.getHolderView();
        ToggleButton isFavourite = (ToggleButton) v.findViewById(R.id.toggle_favourite);
        // This is true only when the short campaign and the session's favourites list both exist
        // and the list contains the campaign; contains depends on the campaign's equals.
        boolean isInFavourite = campaignShort != null && session.getFavourites() != null && session.getFavourites().contains(campaignShort);
        isFavourite.setChecked(isInFavourite);
        // A checked toggle gets the coloured favourite icon and a right arrow, an unchecked one
        // only the grey icon. From API 21 getDrawable takes a theme (null here); older levels use
        // the one-argument form.
        if (isFavourite.isChecked()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_favourite,null), null, getResources().getDrawable(R.drawable.btn_arrow1,null), null);
            } else {
                isFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_favourite), null, getResources().getDrawable(R.drawable.btn_arrow1), null);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_favourite_gray,null), null, null, null);
            } else {
                isFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_favourite_gray), null, null, null);
            }
        }
        // One listener serves all four buttons by switching on the view id, and it dismisses this
        // dialog.
        final FavouriteMenuClickListener listener = new FavouriteMenuClickListener(this, isFavourite, dialog);
        v.findViewById(R.id.toggle_favourite).setOnClickListener(listener);
        // For the user's own campaign the contact button is disabled and gets no listener, so its
        // click case in the listener never runs for it.
        if (isOwnCampaign) {
            v.findViewById(R.id.btn_contact).setEnabled(false);
        } else {
            v.findViewById(R.id.btn_contact).setOnClickListener(listener);
        }
        v.findViewById(R.id.btn_report).setOnClickListener(listener);
        v.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLoggedIn means only that the session holds an account; callbacks test it before
        // reading account.
        account = session.getAccount();
        this.isLoggedIn = account != null;
        // The launching intent must carry a "bundle" extra; if it does not, getBundleExtra returns
        // null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The class loader lets the parcelable be rebuilt as a CampaignShort, which is stored
        // through its Campaign supertype.
        bundle.setClassLoader(CampaignShort.class.getClassLoader());
        this.campaignShort = bundle.getParcelable("campaign_short");
    }

}
