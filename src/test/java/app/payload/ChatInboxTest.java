package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;
import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.services.MessagingService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ChatInboxTest {

    /**
     * Saves a received message to bob from `from` into bob's chat file. The time orders the inbox,
     * newest first. Only ST_UNREAD messages count toward a row's badge.
     */
    static void store(String from, String body, long time, int status) {
        Message m = new Message(from, body);
        m.setToId("bob");
        m.setTime(time);
        m.setMessageType(Message.TYPE_RECEIVED);
        m.setStatus(status);
        UPeersApp.getFileStore().saveMessage("bob", m);
    }

    /**
     * Runs the tasks queued on the main looper, such as fragment transactions, so that views read
     * afterwards exist.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inboxListsChatsNewestFirstWithUnreadBadgesLiveUpdatesANewChatAndDeletes() throws Exception {
        Account bob = new Account();
        bob.setUserName("bob");
        UPeersApp.getPrefs().setAccount(bob);
        // Clears alice's and carol's chats left by earlier tests, since the data folder outlives a
        // test.
        UPeersApp.getFileStore().removeChat("bob", "alice");
        UPeersApp.getFileStore().removeChat("bob", "carol");
        store("carol", "old news", 1000, Message.ST_READ);
        store("alice", "hi", 2000, Message.ST_UNREAD);
        store("alice", "still there?", 3000, Message.ST_UNREAD);
        // Robolectric does not run started services by itself; this creates the one the app asked
        // to start.
        ServiceController<MessagingService> service = Robolectric.buildService(MessagingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onMenuItemSelected(MenuItemType.INBOX);
        idle();

        ListView list = (ListView) main.findViewById(R.id.chat_history_scroll_view);
        // A ListView makes no rows until it is measured and laid out. 720x1280 leaves room for
        // every row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View first = list.getChildAt(0);
        assertEquals("alice", ((TextView) first.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("still there?", ((TextView) first.findViewById(R.id.txt_last_message)).getText().toString());
        // Alice has two unread messages, so her badge reads "2". Carol's only message is read, so
        // her row shows no badge and yields "".
        assertEquals("2", shownBadges(first));
        assertEquals("", shownBadges(list.getChildAt(1)));

        // a new chat from the inbox's button with a user who has none yet, then a live message
        main.findViewById(R.id.btn_right).performClick();
        idle();
        // The start dialog is expected as the second fragment in the manager's list.
        ChatStartDialog dialog = (ChatStartDialog) main.getSupportFragmentManager().getFragments().get(1);
        ((EditText) dialog.getView().findViewById(R.id.ed_user_name)).setText("dave");
        dialog.getView().findViewById(R.id.btn_start_chat_normal).performClick();
        // The chat box with dave stays open while carol's message arrives. The inbox row must
        // still update.
        ActivityController<ChatBoxActivity> box = Robolectric.buildActivity(ChatBoxActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Message live = new Message("carol", "news");
        live.setToId("bob");
        live.setMessageType(Message.TYPE_RECEIVED);
        // Posted on the bus as the service would. Carol's badge goes from none to "1" because her
        // earlier message was read.
        EventBus.getDefault().post(new ServiceMessageEvent(new UMessage(UMessage.Kind.UNREAD, 0, live)));
        Await.until(() -> shownBadges(list.getChildAt(1)).equals("1"));
        box.pause().stop().destroy();

        // scrolled to carol in a list one row high, each recycled row shows its own badge only
        int oneRow = MeasureSpec.makeMeasureSpec(first.getHeight(), MeasureSpec.EXACTLY);
        // The first pass lays out alice's row and the second scrolls to carol, reusing that view.
        for (int selected = 0; selected < 2; selected++) {
            list.setSelection(selected);
            list.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), oneRow);
            list.layout(0, 0, 720, first.getHeight());
        }
        for (int row = 0; row < list.getChildCount(); row++) {
            View view = list.getChildAt(row);
            String user = ((TextView) view.findViewById(R.id.txt_user_name)).getText().toString();
            // Alice's row must show 2. Any other row shown is carol's, with 1.
            assertEquals(user.equals("alice") ? "2" : "1", shownBadges(view));
        }
        // Restores the full-size layout so both rows exist for the click and delete below.
        list.setSelection(0);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);

        list.performItemClick(first, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatBoxActivity.class.getName(), chat.getComponent().getClassName());
        // The chat box receives the chat in the "bundle" extra under "bdl_chat_object".
        assertEquals("alice", ((ChatObject) chat.getBundleExtra("bundle").getParcelable("bdl_chat_object")).getFriend());

        // Deletes carol's chat. After that, only alice's row is left: dave's chat, opened without
        // a message, is not listed.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Await.until(() -> UPeersApp.getFileStore().loadChats("bob").get("carol") == null);
        assertEquals(1, list.getAdapter().getCount());
        controller.pause().stop().destroy();
        service.destroy();
    }

    /** The texts of the unread badges shown in a row. */
    static String shownBadges(View view) {
        if (view instanceof UnreadBadge) {
            return view.isShown() ? ((UnreadBadge) view).getText().toString() : "";
        }
        String shown = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shownBadges(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void aChatFileThatCannotBeReadIsNotOverwritten() throws Exception {
        // The file the store keeps bob's chats in.
        File file = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "chat_bob_data.dat");
        String cut = "{\"alice\":[{\"body\":\"hi\""; // a write that stopped half way
        Files.write(file.toPath(), cut.getBytes(StandardCharsets.UTF_8));
        // Storing must fail to read the cut file and leave its bytes unchanged, rather than write
        // carol's chat over it.
        store("carol", "news", 1000, Message.ST_UNREAD);
        String kept = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Deleted before the assert so that a failing assert still leaves no file behind.
        file.delete(); // the data folder outlives the test
        assertEquals(cut, kept);
    }

    @Test
    public void aLoggedOutSendFromTheChatBoxAsksToLogIn() {
        // With no account, sending shows "need login!" and adds nothing to the message list.
        UPeersApp.getPrefs().setAccount(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        UiUtils.openChat(controller.get(), new ChatObject(0, "alice"), 0);
        ActivityController<ChatBoxActivity> box = Robolectric.buildActivity(ChatBoxActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        ((TextView) box.get().findViewById(R.id.edit_message)).setText("is it still for sale?");
        box.get().findViewById(R.id.btn_send).performClick();
        assertEquals("need login!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) box.get().findViewById(R.id.list_messages)).getAdapter().getCount());
        box.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void startDialogRefusesEmptyNameAndOpensNormalOrIncognitoChat() {
        Account bob = new Account();
        bob.setUserName("bob");
        UPeersApp.getPrefs().setAccount(bob);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onMenuItemSelected(MenuItemType.SEND_MESSAGE);
        idle();
        ChatStartDialog dialog = (ChatStartDialog) main.getSupportFragmentManager().getFragments().get(1);
        EditText name = (EditText) dialog.getView().findViewById(R.id.ed_user_name);
        dialog.getView().findViewById(R.id.btn_start_chat_normal).performClick();
        // An empty name sets an error on the field and starts no activity.
        assertEquals(main.getString(R.string.chat_please_set_username), name.getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        name.setText("alice");
        // The incognito button opens the chat in INCOGNITO mode.
        dialog.getView().findViewById(R.id.btn_start_chat_incognito).performClick();
        ChatObject chat = shadowOf(main).getNextStartedActivity().getBundleExtra("bundle").getParcelable("bdl_chat_object");
        assertEquals("alice", chat.getFriend());
        assertEquals(ChatObject.INCOGNITO, chat.getMode());
        controller.pause().stop().destroy();
    }
}
