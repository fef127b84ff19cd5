package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.services.MessagingService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ChatInboxTest {

    static void store(String from, String body, long time, int status) {
        Message m = new Message(from, body);
        m.setToId("bob");
        m.setTime(time);
        m.setMessageType(Message.TYPE_RECEIVED);
        m.setStatus(status);
        UPeersApp.getFileStore().saveMessage("bob", m);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inboxListsChatsNewestFirstWithUnreadBadgesAndDeletes() throws Exception {
        Account bob = new Account();
        bob.setUserName("bob");
        UPeersApp.getPrefs().setAccount(bob);
        UPeersApp.getFileStore().removeChat("bob", "alice");
        UPeersApp.getFileStore().removeChat("bob", "carol");
        store("carol", "old news", 1000, Message.ST_READ);
        store("alice", "hi", 2000, Message.ST_UNREAD);
        store("alice", "still there?", 3000, Message.ST_UNREAD);
        ServiceController<MessagingService> service = Robolectric.buildService(MessagingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onMenuItemSelected(MenuItemType.INBOX);
        idle();

        ListView list = (ListView) main.findViewById(R.id.chat_history_scroll_view);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View first = list.getChildAt(0);
        assertEquals("alice", ((TextView) first.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("still there?", ((TextView) first.findViewById(R.id.txt_last_message)).getText().toString());
        UnreadBadge badge = findBadge(first);
        assertEquals("2", badge.getText().toString());
        assertTrue(badge.isShown());
        assertFalse(findBadge(list.getChildAt(1)).isShown());

        list.performItemClick(first, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatBoxActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("alice", ((ChatObject) chat.getBundleExtra("bundle").getParcelable("bdl_chat_object")).getFriend());

        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Await.until(() -> UPeersApp.getFileStore().loadChats("bob").get("carol") == null);
        assertEquals(1, list.getAdapter().getCount());
        controller.pause().stop().destroy();
        service.destroy();
    }

    static UnreadBadge findBadge(View view) {
        if (view instanceof UnreadBadge) {
            return (UnreadBadge) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            UnreadBadge badge = findBadge(((ViewGroup) view).getChildAt(i));
            if (badge != null) {
                return badge;
            }
        }
        return null;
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
        assertEquals(main.getString(R.string.chat_please_set_username), name.getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        name.setText("alice");
        dialog.getView().findViewById(R.id.btn_start_chat_incognito).performClick();
        ChatObject chat = shadowOf(main).getNextStartedActivity().getBundleExtra("bundle").getParcelable("bdl_chat_object");
        assertEquals("alice", chat.getFriend());
        assertEquals(ChatObject.INCOGNITO, chat.getMode());
        controller.pause().stop().destroy();
    }
}
