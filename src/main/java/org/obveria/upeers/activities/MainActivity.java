/*
 * Hosts the app's main screen: a custom action bar, a side menu and one content container whose
 * fragment the open* methods swap in response to menu picks, button clicks and login checks.
 * onCreate registers with the default EventBus, sets up the Facebook share dialog, inflates the
 * layout and wires the views, then opens the campaign list. The onEvent handlers turn favourite
 * and sharing events into REST calls or share dialogs. Activity results go first to the Facebook
 * callback manager, then either confirm a Twitter share or pass to the fragment in the container.
 * A receiver for registration completion listens only between onResume and onPause.
 */
package org.obveria.upeers.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.campaign.CampaignAddEditActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.buses.FavouriteEvent;
import org.obveria.upeers.models.buses.SocialSharingEvent;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.services.gcm.RegistrationIntentService;
import org.obveria.upeers.view.AdvancedSearchBar;
import org.obveria.upeers.widget.HLSearchView;

import app.payload.ActivitySearchListener;
import app.payload.AdvancedSearchFragment;
import app.payload.BaseActivity;
import app.payload.BaseFragment;
import app.payload.ChatStartDialog;
import app.payload.FavouriteRequestCallback;
import app.payload.FavouritesFragment;
import app.payload.HistoryFragment;
import app.payload.ChatInboxFragment;
import app.payload.CampaignListFragment;
import app.payload.LegalFragment;
import app.payload.LoginFragment;
import app.payload.Logger;
import app.payload.MapFragment;
import app.payload.MenuItemType;
import app.payload.MyCampaignsFragment;
import app.payload.OnSearchActionListener;
import app.payload.ProfileFragment;
import app.payload.Refreshable;
import app.payload.RegistrationReceiver;
import app.payload.SearchBarActionListener;
import app.payload.SearchListener;
import app.payload.ShareDialogCallback;
import app.payload.SideMenu;
import app.payload.SideMenuListener;
import app.payload.SignUpFragment;
import app.payload.SlideAnimationListener;
import app.payload.StringUtils;
import app.payload.ToggleFavouriteCallback;
import app.payload.UiUtils;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener, SideMenuListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private BroadcastReceiver registrationReceiver;

    TextView actionBarTitle;
    private FrameLayout actionBar;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton searchButton;
    private HLSearchView searchView;
    private AdvancedSearchBar advancedSearchBar;
    /**
     * Both listeners are built with this activity when the object is constructed, and
     * initResideMenu attaches them to the search view and the advanced search bar.
     */
    private SearchListener searchListener = new ActivitySearchListener(this);
    private OnSearchActionListener searchBarListener = new SearchBarActionListener(this);

    private SideMenu resideMenu;
    /**
     * Holds the fragment shown before openLogin or openSignUp replaced it, so restoreFragment can
     * go back to it; it stays null until one of those runs.
     */
    private BaseFragment currentFragment;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    private void shareToFacebook (Campaign campaign){
        // When the dialog cannot present link content, nothing is shown and the share request is
        // dropped without notice.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            Uri imageUri = null;
            // Only the first image is used; with a null or empty image list the image URL stays
            // null and the post has no picture.
            if (campaign.getImages() != null && !campaign.getImages().isEmpty()){
                imageUri = Uri.parse("http://catalog.example:8080/upload/" + campaign.getImages().get(0));
            }

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(campaign.getTitle())
                    .setImageUrl(imageUri)
                    .setContentDescription(campaign.getDescription())
                    .setContentUrl(Uri.parse("http://catalog.example:8080/app/cv/" + campaign.getId()))
                    .build();

            shareDialog.show(content);
        }
    }

    private void shareToTwitter(Campaign campaign) {

        // The link is parsed as a Uri and then rebuilt as a java.net.URL, because the tweet
        // builder takes a URL; if that conversion fails, the exception is printed and no composer
        // opens.
        try {
            Uri linkUri = Uri.parse("http://catalog.example:8080/app/cv/" + campaign.getId());

            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .text(campaign.getTitle())
                    .url(new URL(linkUri.toString()));

                if (campaign.getImages() != null && !campaign.getImages().isEmpty()){
                    Uri imageUri = Uri.parse("http://catalog.example:8080/upload/" + campaign.getImages().get(0));
                    builder.image(imageUri);
                }

                // Request code 300 is the value onActivityResult checks before showing the Twitter
                // share confirmation.
                startActivityForResult(builder.createIntent(), 300);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void setActionBarVisibility(int visibility) {
        if (actionBar != null) {
            actionBar.setVisibility(visibility);
        }
    }

    public void setActionBarTitle(String title) {
        if (actionBarTitle != null) {
            // The text is set only when it differs from the current one; if the view reports null
            // text, the title is left unchanged.
            if (actionBarTitle.getText() != null) {
                if (!StringUtils.areEqual(actionBarTitle.getText().toString(), title)) {
                    actionBarTitle.setText(title);
                }
            }
        }
    }

    public void setActionBarTitleRes(int titleId) {
        setActionBarTitle(getString(titleId));
    }

    public void setSearchButtonVisibility(int visibility) {
        if (searchButton != null) {
            searchButton.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    public void setRightButtonImage(int imageResId) {
        if (rightButton != null) {
            rightButton.setImageResource(imageResId);
        }
    }

    /**
     * Gives outside code that holds the activity a static way in, since setSearchMode is private.
     */
    public static void applySearchMode(MainActivity activity, boolean isSearchMode) {
        activity.setSearchMode(isSearchMode);
    }

    /**
     * Unlike the public setters, this touches the views without null checks, so it must run after
     * initViews. In search mode the left, right and search buttons and the title are hidden and
     * the advanced bar is shown; leaving search mode reverses each of these.
     */
    private void setSearchMode(boolean isSearchMode) {
        int visibility = isSearchMode ? View.GONE : View.VISIBLE;
        leftButton.setVisibility(visibility);
        rightButton.setVisibility(visibility);
        searchButton.setVisibility(visibility);
        actionBarTitle.setVisibility(visibility);

        advancedSearchBar.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

        if (isSearchMode) {
            searchView.showSearch();
        } else {
            searchView.hideSearch();
        }
    }


    public void animateSearch(boolean isAdvancedSearch) {

        // Only when opening does the search button also slide in; closing slides out just the
        // search view.
        if (isAdvancedSearch) {
            YoYo.with(Techniques.SlideInRight)
                    .duration(700L)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(searchButton);
        }

        // Both animations last 700 ms, and the listener is given the same flag as this call.
        YoYo.with(isAdvancedSearch ? Techniques.SlideInRight : Techniques.SlideOutRight)
                .duration(700L)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new SlideAnimationListener(this, isAdvancedSearch))
                .playOn(searchView);
    }

    /**
     * The SDK must be initialised before a ShareDialog is built. onActivityResult passes the share
     * dialog's result to the callback manager.
     */
    private void initFacebook() {
        // FB

        if (!FacebookSdk.isInitialized()) {
            // The guard stops a second onCreate from initialising the SDK again.
            FacebookSdk.sdkInitialize(this);
        }

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new ShareDialogCallback(this));
    }

    private void initViews() {

        // Must run after setContentView in onCreate; otherwise each lookup returns null.
        actionBar = (FrameLayout) findViewById(R.id.action_bar);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        leftButton = (ImageButton) findViewById(R.id.btn_left);
        rightButton = (ImageButton) findViewById(R.id.btn_right);
        searchButton = (ImageButton) findViewById(R.id.btn_search);
        advancedSearchBar = (AdvancedSearchBar) findViewById(R.id.tb_float_keyboard);
        searchView = (HLSearchView) findViewById(R.id.search_view);
        // initResideMenu attaches listeners to the buttons found above, so it has to follow these
        // lookups; openHome then fills the container with the campaign list.
        initResideMenu();
        openHome();
    }

    private void initResideMenu() {
        resideMenu = new SideMenu(this);
        resideMenu.setBackground(R.mipmap.background);
        resideMenu.attachToActivity(this);
        resideMenu.setResideMenuListener(this);

        resideMenu.setOnClickListener(this);
        resideMenu.setScaleValue(0.6f);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        advancedSearchBar.setOnSearchBarListener(searchBarListener);
        searchView.setOnSearchListener(searchListener);
    }

    public void openHome () {
        replaceBaseFragment(CampaignListFragment.getInstance());
    }

    public void openSearch() {
        replaceBaseFragment(CampaignListFragment.getInstance());
    }

    public void openCategories() {
        replaceBaseFragment(AdvancedSearchFragment.getInstance());
    }

    public void openAddCampaign() {
        // Adding a campaign checks the loggedIn flag, while the account-based screens below check
        // account; in either case a guest is sent to the login screen.
        if (loggedIn){
            UiUtils.openCampaign(this, CampaignAddEditActivity.class, null);
        } else {
            openLogin();
        }
    }

    public void openAccount() {
        if (account != null){
            replaceBaseFragment(ProfileFragment.getInstance());
        } else {
            openLogin();
        }
    }

    public void openMyCampaigns() {
        if (account != null){
            replaceBaseFragment(MyCampaignsFragment.getInstance());
        } else {
            openLogin();
        }
    }

    public void openFavorites() {
        if (account != null) {
            replaceBaseFragment(FavouritesFragment.getInstance());
        } else {
            openLogin();
        }

    }

    public void openHistory() {
        if (account != null) {
            replaceBaseFragment(HistoryFragment.getInstance());
        } else {
            openLogin();
        }

    }

    public void openInbox() {
        if (account != null) {
            replaceBaseFragment(ChatInboxFragment.getInstance());
        } else {
            openLogin();
        }
    }

    public void openSendMessage() {

        if (account != null) {
            // Shown as a dialog over the current screen rather than as a fragment swap, so the
            // container keeps its content.
            ChatStartDialog chatStartDialog = new ChatStartDialog();
            chatStartDialog.show(getSupportFragmentManager(), chatStartDialog.getTag());
        } else {
            openLogin();
        }
    }

    public void openSignUp() {
        // The displayed fragment is saved before the swap, so restoreFragment can return to it
        // after sign-up.
        currentFragment = (BaseFragment) getCurrentFragment(getSupportFragmentManager());
        replaceBaseFragment(SignUpFragment.getInstance());
    }

    public void openLogin() {
        currentFragment = (BaseFragment) getCurrentFragment(getSupportFragmentManager());
        replaceBaseFragment(LoginFragment.getInstance());
    }

    public void openMap() {
        replaceBaseFragment(MapFragment.getInstance());
    }

    public void openLegal() {
        replaceBaseFragment(LegalFragment.getInstance());
    }

    public void restoreFragment() {
        // With nothing saved, it falls back to the campaign list, the same screen openHome shows.
        if (currentFragment == null) {
            currentFragment = CampaignListFragment.getInstance();
        }
        replaceBaseFragment(currentFragment);
    }

    @Override
    public void onMenuItemSelected(MenuItemType menuItem) {
        Logger.logDebug(TAG, menuItem.toString());
        // Each item opens its screen and then the menu closes. VIEW_INTRO starts another activity
        // with a slide transition, and SEND_MESSAGE returns before closeMenu, so the menu is not
        // closed for it.
        switch (menuItem) {
            case HOME:
                openHome();
                break;
            case SEARCH:
                openSearch();
                break;
            case ADD_CAMPAGIN:
                openAddCampaign();
                break;
            case ACCOUNT:
                openAccount();
                break;
            case VIEW_INTRO:
                UiUtils.openActivity(this, IntroductionActivity.class);
                resideMenu.closeMenu();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case MY_CAMPAIGN:
                openMyCampaigns();
                break;
            case FAVORITES:
                openFavorites();
                break;
            case HISTORY:
                openHistory();
                break;
            case INBOX:
                openInbox();
                break;
            case SEND_MESSAGE:
                openSendMessage();
                return;
            case LOGIN:
                openLogin();
                break;
            case SIGNUP:
                openSignUp();
                break;
            case MAP:
                openMap();
                break;
            case LEGAL:
                openLegal();
                break;
            default:
                break;
        }
        resideMenu.closeMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager sees every result, whatever the request code, before the
        // checks below.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // A successful result for request 300, the tweet composer, shows a confirmation and is not
        // forwarded; every other result goes to the fragment in the container.
        if (Activity.RESULT_OK == resultCode && 300 == requestCode) {
            showMessage(getString(R.string.campaign_act_share_twitter));
        } else {
            BaseFragment currentFragment;

            // If the fragment in the container is not a BaseFragment, the cast throws; the catch
            // turns that into null, so the result is dropped.
            try {
                currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            } catch (Exception e) {
                currentFragment = null;
            }

            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        // Back presses are handed to the fragment in the container, and the default behaviour runs
        // only when the container is empty.
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                resideMenu.openMenu();
                break;

            case R.id.btn_search:
            animateSearch(true);
            break;

            // The right button's action depends on the fragment on screen: the campaign list adds
            // a campaign, the inbox starts a chat, and the map recentres on the current location
            // once the map is ready. Any other fragment makes the button do nothing.
            case R.id.btn_right:

                Fragment current = getCurrentFragment(getSupportFragmentManager());

                if (current != null) {
                    if (current instanceof CampaignListFragment) {
                        openAddCampaign();
                    } else if (current instanceof ChatInboxFragment) {
                        openSendMessage();
                    } else if (current instanceof MapFragment) {
                        if (MapFragment.getInstance().isMapReady()) {
                            MapFragment.getInstance().moveToCurrentLocation();
                        }
                    }
                }

                break;

            case R.id.setting_menu:
                openAccount();
                resideMenu.closeMenu();
                break;

            case R.id.login_button:
                // A signed-in user is shown the account section of the menu instead of the login
                // screen, and the menu is not closed.
                if (!loggedIn) {
                    openLogin();
                    resideMenu.closeMenu();
                } else {
                    resideMenu.showAccountSection();
                }
                break;

            case R.id.sign_up:
                if (!loggedIn) {
                    openSignUp();
                    resideMenu.closeMenu();
                } else {
                    resideMenu.showAccountSection();
                }
                break;
            default:
                break;
        }

    }

    private void startSearch(SearchParameter searchParameter) {

        // The account id is added only for a signed-in user, so a guest search goes out without
        // one.
        if (account != null) {
            searchParameter.setAccountAid(account.getAid());
        }

        // The parameter is left in the activity's intent under this key rather than passed
        // directly. A fragment that implements Refreshable is then told to refresh; other
        // fragments are not refreshed.
        getIntent().putExtra("bundle_search_param", searchParameter);
        Fragment fragment = getCurrentFragment(getSupportFragmentManager());
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    public void searchByKeyword (String keyword) {
        SearchParameter searchParameter = new SearchParameter();
        searchParameter.setKeyword(keyword);
        startSearch(searchParameter);
    }

    public HLSearchView getSearchView() {
        return searchView;
    }

    public SideMenu getResideMenu() {
        return resideMenu;
    }

    /**
     * Reads the login state again and shows the menu for it.
     */
    public void refreshMenu() {
        checkLogin();
        resideMenu.refresh();
    }

    public void clearBackStack() {
        // Passing null with the inclusive flag pops every entry on the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard keeps the activity registered with the bus at most once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reaching this screen marks the intro as shown, which SplashActivity checks when it
        // decides whether to route here or to the intro.
        session.setIntroShown(true);

        // Runs before setContentView. initViews must come after the layout is set because it looks
        // up views in the inflated layout.
        initFacebook();
        setContentView(R.layout.act_main);
        initViews();

        registrationReceiver = new RegistrationReceiver(this);

        // Start IntentService to register this application with GCM.
        if (UPeersApp.checkPlayServices(this)){
            // Registration starts only when the Play Services check passes; its completion
            // broadcast reaches registrationReceiver while the activity is resumed.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // SplashActivity copies these extras through when it starts this activity, so a launch can
        // go on to a chat box or a campaign view once the main screen is set up.
        if (getIntent().getBooleanExtra("PendingIntent", false)){
            handlePendingIntent();
        }
    }

    private void handlePendingIntent(){
        String className = getIntent().getStringExtra("IntentClass");
        Bundle bundle = getIntent().getBundleExtra("bundle");

        // The target is chosen by comparing the class's simple name, and the "bundle" extra is
        // passed on unchanged; any other name starts nothing.
        if (StringUtils.areEqual(ChatBoxActivity.class.getSimpleName(), className)){
            Intent pendingIntent = new Intent(this, ChatBoxActivity.class);
            pendingIntent.putExtra("bundle", bundle);
            startActivity(pendingIntent);

        } else if (StringUtils.areEqual(CampaignViewActivity.class.getSimpleName(), className)){
            Intent pendingIntent = new Intent(this, CampaignViewActivity.class);
            pendingIntent.putExtra("bundle", bundle);
            startActivity(pendingIntent);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent (FavouriteEvent event) {
        // Login state is read again first, so the check below uses the current account; events
        // from a guest or with no campaign are ignored.
        checkLogin();
        if (loggedIn && event.getCampaign() != null){
            View target = event.getToggleView();
            Campaign favorite = event.getCampaign();
            ToggleFavouriteCallback toggleFavouriteCallback = new ToggleFavouriteCallback(this, target, favorite);
            FavouriteRequestCallback favouriteRequestCallback = new FavouriteRequestCallback(this,favorite, toggleFavouriteCallback);
            // Fetches the account's favourites with its id and token; the request callback is
            // given the toggle callback, which holds the tapped view and the campaign.
            restClient.getFavourites(account.getAid(), account.getToken(), favouriteRequestCallback);
        }
    }

    public void onEvent (SocialSharingEvent event) {
        Campaign campaign = event.getCampaign();
        int type = event.getSocialType();

        // Type 0 shares to Facebook and type 1 to Twitter; any other type is ignored.
        if (type == 0){
            shareToFacebook(campaign);

        } else if (1 == type){
            shareToTwitter(campaign);
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so the receiver gets registration broadcasts only
        // while the activity is resumed; this must stay paired with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the local "registrationComplete" action each time the activity resumes.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
    }
}
