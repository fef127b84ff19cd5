package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.models.pojo.Account;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AccountScreensBase {

    @Test
    public void loginFromTheMenuReachesHomeLoggedIn() throws Exception {
        menu(MenuItemType.LOGIN);
        // Back from the login screen returns to the campaign list.
        main.onBackPressed();
        assertTrue(visible() instanceof CampaignListFragment);
        LoginFragment login = (LoginFragment) menu(MenuItemType.LOGIN);
        // An empty username with an empty password gives an error on both fields.
        type(R.id.username, "");
        click(R.id.btn_login);
        assertEquals(main.getString(R.string.acc_h3_valid_res_username), login.usernameField.getError().toString());
        assertEquals(main.getString(R.string.acc_h3_valid_res_password), login.passwordField.getError().toString());

        type(R.id.username, "alice");
        type(R.id.password, "wrong");
        click(R.id.btn_login);
        // The wrong password is reported by a toast once the server answers.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The password is not correct", ShadowToast.getTextOfLatestToast());

        // The token is marked as already sent, yet login must still attach it to the account. The
        // server's deviceId is checked below.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("sentTokenToServer", true).commit();
        UPeersApp.getPrefs().setGcmToken("device-token-1");
        type(R.id.password, "password");
        click(R.id.btn_login);
        Await.until(() -> main.loggedIn && visible() instanceof CampaignListFragment);
        Account alice = UPeersApp.getPrefs().getAccount();
        // 101 is alice's account id on the backend used by these tests.
        assertEquals("101", alice.getAid());
        assertTrue(chatEvents.contains(ChatStateEvent.State.START));
        main.getResideMenu().openMenu();
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_section).getVisibility());
        Await.until(() -> api("account/getAccount/en", "{\"aid\":\"101\",\"token\":\"" + alice.getToken() + "\"}")
                .contains("\"deviceId\":[\"device-token-1\"]"));
        main.getResideMenu().findViewWithTag(MenuItemType.ACCOUNT).performClick();
        assertTrue(visible() instanceof ProfileFragment);
    }

    @Test
    public void anAccountWithoutSchoolJoinsTheOnePicked() throws Exception {
        menu(MenuItemType.LOGIN);
        type(R.id.username, "carol");
        type(R.id.password, "password");
        click(R.id.btn_login);
        // Carol has no school, so login shows a picker of 3 schools. Picking index 2 joins group
        // "s3".
        Await.until(() -> picker() != null);
        assertEquals(3, picker().getAdapter().getCount());
        pickSchool(2);
        Await.until(() -> main.loggedIn && visible() instanceof CampaignListFragment);
        String token = UPeersApp.getPrefs().getAccount().getToken();
        assertTrue(api("group/GetUserGroupById", "{\"aid\":\"103\",\"token\":\"" + token + "\"}").contains("\"id\":\"s3\""));
    }
}
