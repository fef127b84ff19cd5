package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AccountScreensBase {

    @Test
    public void facebookLoginResultLogsInThroughTheStandIn() throws Exception {
        LoginFragment login = (LoginFragment) menu(MenuItemType.LOGIN);
        // no advertising-id service is installed here for the SDK's event logging to bind
        shadowOf(main.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        click(R.id.btn_facebook_sign_in);
        // The button only launches the SDK's activity. The login result is passed to the callback
        // by hand below.
        assertEquals(FacebookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Set<String> granted = new HashSet<>(Arrays.asList("email", "public_profile", "user_friends"));
        AccessToken token = new AccessToken("fb-token-ann", "app", "fb-ann", granted, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
        // The profile is cleared before onSuccess and set only after it, so the login runs while
        // no profile is known.
        Profile.setCurrentProfile(null);
        new FacebookLoginCallback(login).onSuccess(new LoginResult(token, granted, new HashSet<String>()));
        Profile.setCurrentProfile(new Profile("fb-ann", "Ann", null, "Lee", "Ann Lee", null));
        // a new account has no school: cancelling the picker goes home logged in
        Await.until(() -> picker() != null);
        cancelPicker();
        Await.until(() -> main.loggedIn && visible() instanceof CampaignListFragment);
        // Facebook sign-in is expected to record login type 0 and a server-made user name starting
        // with "member".
        assertEquals(0, UPeersApp.getPrefs().getLoginType());
        assertTrue(UPeersApp.getPrefs().getAccount().getUserName().startsWith("member"));
    }

    @Test
    public void twitterFailsUnlessSignedInThenLogsInAsTheLinkedAccount() throws Exception {
        LoginFragment login = (LoginFragment) menu(MenuItemType.LOGIN);
        click(R.id.btn_twitter_sign_in);
        // With no Twitter session set, the button only shows this toast.
        assertEquals("Twitter sign-in is not available", ShadowToast.getTextOfLatestToast());
        // An empty name on the password form fails on the client, before any request.
        type(R.id.username, "");
        click(R.id.btn_login);
        assertEquals(main.getString(R.string.acc_h3_valid_res_username), login.usernameField.getError().toString());

        // Static session on the Twitter client. It is reset in finally, so later tests start
        // without one.
        TwitterAuthClient.setSessionForTest(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 7L, "bob_tw"));
        try {
            login("bob", "password");
            click(R.id.setting_menu);
            click(R.id.btn_twitter_sign_in);
            // Linking from settings ties the Twitter session to bob. After logout, Twitter sign-in
            // must return that account (aid 102) with login type 1.
            Await.until(() -> "Linked".equals(ShadowToast.getTextOfLatestToast()));
            click(R.id.btn_header_logout);
            menu(MenuItemType.LOGIN);
            click(R.id.btn_twitter_sign_in);
            Await.until(() -> main.loggedIn && visible() instanceof CampaignListFragment);
            assertEquals("102", UPeersApp.getPrefs().getAccount().getAid());
            assertEquals(1, UPeersApp.getPrefs().getLoginType());
        } finally {
            TwitterAuthClient.setSessionForTest(null);
        }
    }
}
