package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;
import org.obveria.upeers.services.MessagingService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest extends AccountScreensBase {

    /**
     * Fills all four fields in one call, so each check starts from a complete form.
     */
    void fill(String user, String email, String password, String confirm) {
        type(R.id.username, user);
        type(R.id.email, email);
        type(R.id.password, password);
        type(R.id.confirm_password, confirm);
    }

    @Test
    public void signUpLogsInWithTheSchoolPickedAndTheNewUserChats() throws Exception {
        // Created from the intent the activity started, so chat events posted later have a running
        // service to handle them.
        ServiceController<MessagingService> service = Robolectric.buildService(MessagingService.class,
                shadowOf(main.getApplication()).getNextStartedService()).create();
        // Drops any chat between these two users left by an earlier run, so the wait below can
        // only be met by this test's message.
        UPeersApp.getFileStore().removeChat("alice", "dave");
        SignUpFragment signUp = (SignUpFragment) menu(MenuItemType.SIGNUP);
        fill("dave", "dave@example.com", "secret123", "secret123");
        click(R.id.act_schools);
        // Row 1 of the picker. The server is expected to record it as group s2 for the new
        // account.
        pickSchool(1);
        assertEquals("Vietnam National University", signUp.schoolField.getText().toString());
        click(R.id.btn_submit);
        // Sign-up completes asynchronously. Wait for both the logged-in flag and the home list.
        Await.until(() -> main.loggedIn && visible() instanceof CampaignListFragment);
        Account dave = UPeersApp.getPrefs().getAccount();
        assertEquals("dave", dave.getUserName());
        // The school choice must have reached the server under the new aid.
        assertTrue(api("group/GetUserGroupById", "{\"aid\":\"" + dave.getAid() + "\"}").contains("\"id\":\"s2\""));


        // the chat account the stand-in made with dave's: alice gets his message
        XmppChatClient alice = new XmppChatClient(UPeersApp.getFileStore());
        alice.setAccount("alice");
        alice.connect();
        Message hello = new Message("dave", "hello alice");
        hello.setToId("alice");
        // Sent by dave, the account just made, through the event bus the service handles. The wait
        // below needs alice's store to hold the chat.
        EventBus.getDefault().post(new ServiceMessageEvent(new UMessage(UMessage.Kind.SEND, 0, hello)));
        Await.until(() -> UPeersApp.getFileStore().loadChats("alice").get("dave") != null);
        // Disconnect and destroy, so the chat connection and the service do not carry into later
        // tests.
        alice.disconnect();
        service.destroy();
    }

    @Test
    public void theFormShowsEveryErrorAndTheServerRefusesATakenName() throws Exception {
        SignUpFragment signUp = (SignUpFragment) menu(MenuItemType.SIGNUP);
        // Every field is invalid at once. One submit must set all four errors, and with no school
        // picked the school field errors too.
        fill("a", "not-an-email", "123", "124");
        click(R.id.btn_submit);
        assertEquals(main.getString(R.string.acc_h3_valid_res_username), signUp.usernameField.getError().toString());
        assertEquals(main.getString(R.string.acc_h3_valid_res_email), signUp.emailField.getError().toString());
        assertEquals(main.getString(R.string.acc_h3_valid_res_password), signUp.passwordField.getError().toString());
        assertEquals(main.getString(R.string.acc_h3_valid_res_school), signUp.schoolField.getError().toString());

        fill("alice", "alice.new@example.com", "secret123", "secret124");
        click(R.id.act_schools);
        pickSchool(0);
        click(R.id.btn_submit);
        // With everything else valid, only the mismatch is reported.
        assertEquals(main.getString(R.string.acc_h3_valid_res_password_not_match), signUp.confirmPasswordField.getError().toString());
        fill("alice", "alice.new@example.com", "secret123", "secret123");
        click(R.id.btn_submit);
        // The name check is done by the server, so the toast arrives later.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The user name alice is already taken", ShadowToast.getTextOfLatestToast());
        // A refused sign-up leaves the button usable and stores no account.
        assertTrue(signUp.clickEnabled);
        assertNull(UPeersApp.getPrefs().getAccount());
    }
}
