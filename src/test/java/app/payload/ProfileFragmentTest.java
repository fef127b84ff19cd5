package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.widget.ProfileLine;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFragmentTest extends AccountScreensBase {

    /**
     * Logs in and opens the settings menu, which shows the profile.
     */
    ProfileFragment openProfile(String user) throws Exception {
        login(user, "password");
        click(R.id.setting_menu);
        return (ProfileFragment) visible();
    }

    /** Taps a profile row, types into its edit dialog and saves; answers the dialog. */
    Dialog edit(int row, String old, String value) {
        click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (old != null) {
            ((EditText) dialog.findViewById(R.id.confirm)).setText(old);
        }
        ((EditText) dialog.findViewById(R.id.value)).setText(value);
        dialog.findViewById(R.id.save).performClick();
        return dialog;
    }

    String serverAccount(String aid, String token) throws Exception {
        return api("account/getAccount/en", "{\"aid\":\"" + aid + "\",\"token\":\"" + token + "\"}");
    }

    /** Picks a picture the test makes from the gallery as the new avatar. */
    void pickGalleryImage() throws Exception {
        // A 40x40 opaque PNG in a temp file. The avatar dialog's item 1 opens the gallery, whose
        // result is answered with this file's uri.
        File image = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.pl_avatar);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void profileShowsEditsAndLogsOut() throws Exception {
        ProfileFragment profile = openProfile("alice");
        assertEquals("Alice Nguyen", profile.displayNameView.getText().toString());
        assertEquals("alice", profile.usernameView.getText().toString());
        assertEquals("alice@example.com", profile.emailLine.getValue());
        assertEquals("********", profile.passwordLine.getValue());
        String token = UPeersApp.getPrefs().getAccount().getToken();

        // Each entry is the row to tap, the new value and the view that must show it. Each edit is
        // awaited before the next.
        Object[][] edits = {{R.id.btn_edit_name, "Ally Ng", profile.displayNameView}, {R.id.pl_email, "ally@example.com", profile.emailLine},
                {R.id.pl_phonenumber, "0912345678", profile.phoneLine}, {R.id.pl_address, "Ba Dinh, Hanoi", profile.addressLine}};
        for (Object[] e : edits) {
            edit((Integer) e[0], null, (String) e[1]);
            Await.until(() -> e[1].equals(e[2] instanceof ProfileLine ? ((ProfileLine) e[2]).getValue() : ((TextView) e[2]).getText().toString()));
        }
        // The server's account JSON must hold every edited value in quotes.
        String onServer = serverAccount("101", token);
        for (Object[] e : edits) {
            assertTrue(onServer, onServer.contains("\"" + e[1] + "\""));
        }

        // The old password goes in the confirm field. After the change, logging in with it gives
        // WRONG_PASSWORD.
        edit(R.id.pl_pwd, "password", "secret123");
        Await.until(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("account/login/en", "{\"email\":\"alice\",\"password\":\"password\"}").contains("WRONG_PASSWORD"));

        click(R.id.pl_location);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picked place's address is shown on the row and kept in the prefs.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PlacePicker.newResultIntent("Lake", "Hoan Kiem Lake, Hanoi", null));
        assertEquals("Hoan Kiem Lake, Hanoi", profile.locationLine.getValue());
        assertEquals("Hoan Kiem Lake, Hanoi", UPeersApp.getPrefs().getLocation());

        pickGalleryImage();
        // The avatar starts as "img_10.jpg". Once it changes, the server must list the new name
        // and serve the upload.
        Await.until(() -> !"img_10.jpg".equals(UPeersApp.getPrefs().getAccount().getAvatar()));
        String avatar = UPeersApp.getPrefs().getAccount().getAvatar();
        assertTrue(serverAccount("101", token).contains("\"avatar\":\"" + avatar + "\""));
        HttpURLConnection stored = (HttpURLConnection) new URL("http://server.example:8080/upload/" + avatar).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertNotNull(profile.avatarView.getDrawable());

        click(R.id.pl_history);
        assertTrue(visible() instanceof HistoryFragment);
        click(R.id.setting_menu);
        // Logging out returns home, clears the account, ends the chat, shows the login section and
        // invalidates the token on the server.
        click(R.id.btn_header_logout);
        assertTrue(visible() instanceof CampaignListFragment);
        assertNull(UPeersApp.getPrefs().getAccount());
        assertTrue(chatEvents.contains(ChatStateEvent.State.DESTROY));
        main.getResideMenu().openMenu();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_section).getVisibility());
        Await.until(() -> serverAccount("101", token).contains("INVALID_TOKEN"));
    }

    @Test
    public void refusedEditsLeaveTheAccountAsItWas() throws Exception {
        ProfileFragment profile = openProfile("bob");
        // An email without "@" is refused: the field shows an error and the dialog stays open.
        // Cancel keeps the old email.
        Dialog dialog = edit(R.id.pl_email, null, "bob-at-example");
        assertEquals(main.getString(R.string.acc_h3_valid_res_email), ((EditText) dialog.findViewById(R.id.value)).getError().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("bob@example.com", profile.emailLine.getValue());

        // A wrong old password gives a toast and leaves the server's password unchanged.
        edit(R.id.pl_pwd, "not-my-password", "secret123");
        Await.until(() -> "The old password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("account/login/en", "{\"email\":\"bob\",\"password\":\"password\"}").contains("\"code\":\"OK\""));

        // the session ended on the server meanwhile: the upload is refused
        String token = UPeersApp.getPrefs().getAccount().getToken();
        // Logging out on the server first makes the upload be refused. Bob's avatar stays null.
        api("account/logout/en", "{\"aid\":\"102\",\"token\":\"" + token + "\"}");
        pickGalleryImage();
        Await.until(() -> "The session is not valid any more; please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UPeersApp.getPrefs().getAccount().getAvatar());
    }
}
