package app.payload;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;

/**
 * The app's side menu: it lies behind the activity's content, which shrinks and slides aside
 * while the menu is open. A row per MenuItemType reports to the listener; the header shows login
 * and sign-up buttons, or the account with its settings button.
 */
public class SideMenu extends FrameLayout implements View.OnClickListener {

    /**
     * Labels of the rows, in MenuItemType order.
     */
    static final int[] LABELS = {R.string.menu_home, R.string.search, R.string.add_campaign,
            R.string.nav_h2_map, R.string.nav_h2_my_campaigns, R.string.nav_h2_my_favourites,
            R.string.nav_h2_browsing_history, R.string.nav_h2_inbox, R.string.menu_send_message,
            R.string.menu_account, R.string.acc_h1_login, R.string.acc_h1_sign_up,
            R.string.menu_intro, R.string.menu_legal};

    final ImageView background;
    final View loginSection;
    final View accountSection;
    final TextView accountName;
    View content;
    /**
     * 1 leaves the content at full size; the default of 0.5 halves it.
     */
    float scaleValue = 0.5f;
    /**
     * Tracks only openMenu and closeMenu calls.
     */
    boolean opened;
    SideMenuListener listener;

    public SideMenu(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.side_menu, this, true);
        background = (ImageView) findViewById(R.id.menu_background);
        loginSection = findViewById(R.id.login_section);
        accountSection = findViewById(R.id.account_section);
        accountName = (TextView) findViewById(R.id.menu_account_name);
        LinearLayout items = (LinearLayout) findViewById(R.id.menu_items);
        for (MenuItemType type : MenuItemType.values()) {
            TextView row = new TextView(activity);
            // LABELS is read by ordinal, so it needs one entry per MenuItemType in the same order;
            // a missing entry throws ArrayIndexOutOfBoundsException.
            row.setText(LABELS[type.ordinal()]);
            row.setTextColor(Color.WHITE);
            // The size is in sp and the padding below is in raw pixels.
            row.setTextSize(18);
            row.setPadding(0, 24, 0, 24);
            row.setTag(type);
            // Rows are TextViews, so this goes to their own listener, not to this class's
            // setOnClickListener override.
            row.setOnClickListener(this);
            items.addView(row);
        }
        // The menu stays hidden until openMenu.
        setVisibility(GONE);
    }

    public void setBackground(int resId) {
        background.setImageResource(resId);
    }

    /**
     * Puts the menu behind the activity's content.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The content must be read before the menu is added at index 0; swapped, getChildAt(0)
        // would return the menu itself.
        content = decor.getChildAt(0);
        // Index 0 places the menu beneath the content in drawing order.
        decor.addView(this, 0);
    }

    public void setResideMenuListener(SideMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the click listener of the header's buttons.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Because of this override, the frame itself never gets a click listener; only the three
        // header buttons receive it.
        findViewById(R.id.login_button).setOnClickListener(listener);
        findViewById(R.id.sign_up).setOnClickListener(listener);
        findViewById(R.id.setting_menu).setOnClickListener(listener);
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /**
     * attachToActivity must run first, or content is null here.
     */
    public void openMenu() {
        refresh();
        setVisibility(VISIBLE);
        // The pivot sits at the left edge, halfway down. Example: at 1080 px wide and a scale of
        // 0.5, the content is 540 px wide and, moved 648 px, spans 648 to 1188, partly off-screen.
        content.setPivotX(0);
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        content.setTranslationX(content.getWidth() * 0.6f);
        opened = true;
    }

    public void closeMenu() {
        // The null check lets closeMenu run before attachToActivity.
        if (content != null) {
            content.setScaleX(1f);
            content.setScaleY(1f);
            content.setTranslationX(0);
        }
        setVisibility(GONE);
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Shows the signed-in account in the header in place of the login and sign-up buttons.
     */
    public void showAccountSection() {
        Account account = UPeersApp.getPrefs().getAccount();
        if (account != null) {
            // Falls back to the user name when the display name is null, empty or blank.
            accountName.setText(StringUtils.isEmpty(account.getDisplayName()) ? account.getUserName() : account.getDisplayName());
            loginSection.setVisibility(GONE);
            accountSection.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the header for the session's account, or the login buttons without one.
     */
    public void refresh() {
        // Both sections are reset first, so a signed-out session shows the login buttons;
        // showAccountSection then switches them only when an account exists.
        loginSection.setVisibility(VISIBLE);
        accountSection.setVisibility(GONE);
        showAccountSection();
    }

    @Override
    public void onClick(View row) {
        // Clicks that come before a listener is set are dropped.
        if (listener != null) {
            listener.onMenuItemSelected((MenuItemType) row.getTag());
        }
    }
}
