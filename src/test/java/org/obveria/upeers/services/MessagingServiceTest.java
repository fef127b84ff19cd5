package org.obveria.upeers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.payload.Await;
import app.payload.XmppChatClient;
import de.greenrobot.event.EventBus;

/**
 * The app runs as bob, with the messaging service UPeersApp starts; alice is a second chat client
 * of the app's own kind. Both log in to the prosody that stubs/prosody/start.sh runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    Application app;
    ServiceController<MessagingService> service;
    XmppChatClient alice;
    Account bob = new Account();

    @Before
    public void startBobsService() {
        app = RuntimeEnvironment.getApplication();
        bob.setUserName("bob");
        UPeersApp.getPrefs().setAccount(bob);
        // Setting the account makes the app start the messaging service. Robolectric only records
        // that start, so the service is built from the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessagingService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MessagingService.class, started).create();
        // Alice's client shares the app's file store, so her chats sit beside bob's under the
        // owner "alice".
        alice = new XmppChatClient(UPeersApp.getFileStore());
        alice.setAccount("alice");
        // Each test starts with no chat in either direction, so stored counts begin at 0.
        UPeersApp.getFileStore().removeChat("alice", "bob");
        UPeersApp.getFileStore().removeChat("bob", "alice");
    }

    @After
    public void stop() {
        alice.disconnect();
        service.destroy();
    }

    static List<Message> chat(String owner, String friend) {
        Collection<Message> chat = UPeersApp.getFileStore().loadChats(owner).get(friend);
        // The chat is copied to a list so it can be read by index. The result is null when the
        // owner has no chat with that friend.
        return chat == null ? null : new ArrayList<>(chat);
    }

    /** The stored chat's length, 0 while there is none; the file may be read as the app writes it. */
    static int stored(String owner, String friend) {
        List<Message> chat = chat(owner, friend);
        return chat == null ? 0 : chat.size();
    }

    static Message message(String from, String to, String body) {
        Message message = new Message(from, body);
        message.setToId(to);
        return message;
    }

    static void prosody(String command) throws Exception {
        // Blocks until the script ends. The script's output goes to the test's own output.
        new ProcessBuilder("sh", "stubs/prosody/start.sh", command).inheritIO().start().waitFor();
    }

    static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Bob's app sends alice a normal message, as the chat box does. */
    static void bobSends(String body) {
        // A 0 in the second argument makes a normal message; the incognito test passes
        // ChatObject.INCOGNITO there instead.
        post(new ServiceMessageEvent(new UMessage(UMessage.Kind.SEND, 0, message("bob", "alice", body))));
    }

    @Test
    public void chatBetweenTwoUsersAfterAnotherLoggedOutAndASecondLaunch() throws Exception {
        // Carol logs in, gets one message, and her session is destroyed before bob's account is
        // set. She is the other user who logged out.
        Account carol = new Account();
        carol.setUserName("carol");
        UPeersApp.getPrefs().setAccount(carol);
        // The set-up clears only bob's and alice's chats, so carol's is cleared here.
        UPeersApp.getFileStore().removeChat("carol", "alice");
        post(new ChatStateEvent(ChatStateEvent.State.START));
        alice.connect();
        alice.send(message("alice", "carol", "hi carol"), 0);
        // Waits until carol has the message before her session ends.
        Await.until(() -> chat("carol", "alice") != null);
        post(new ChatStateEvent(ChatStateEvent.State.DESTROY));
        UPeersApp.getPrefs().setAccount(bob);
        // START is posted twice for the second launch.
        post(new ChatStateEvent(ChatStateEvent.State.START));
        post(new ChatStateEvent(ChatStateEvent.State.START));
        alice.send(message("alice", "bob", "hello bob"), 0);
        alice.send(message("alice", "bob", "are you there?"), 0);
        Await.until(() -> stored("bob", "alice") == 2);
        // No chat box is open yet, so the first message stays unread.
        assertEquals(Message.ST_UNREAD, chat("bob", "alice").get(0).getStatus());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts its notification under the id R.string.app_name.
        Notification n = shadowOf(notifications).getNotification(R.string.app_name);
        assertEquals("alice " + app.getString(R.string.chat_notification_title), shadowOf(n).getContentTitle().toString());
        // This is the intent that the PendingIntent wraps.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatBoxActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<ChatBoxActivity> box = Robolectric.buildActivity(ChatBoxActivity.class, open).setup();
        ListView list = (ListView) box.get().findViewById(R.id.list_messages);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("alice", UPeersApp.getCurrentChatFriend());
        // The read status is polled because the store may be written after setup returns.
        Await.until(() -> {
            List<Message> chat = chat("bob", "alice");
            return chat != null && chat.get(1).getStatus() == Message.ST_READ;
        });

        ((TextView) box.get().findViewById(R.id.edit_message)).setText("yes, here");
        box.get().findViewById(R.id.btn_send).performClick();
        // The sent line shows in the list at once; alice's copy is awaited next.
        assertEquals(3, list.getAdapter().getCount());
        // Alice's chat holds three lines: her two and bob's reply.
        Await.until(() -> stored("alice", "bob") == 3);
        assertEquals("yes, here", chat("alice", "bob").get(2).getBody());

        alice.send(message("alice", "bob", "great"), 0);
        // A message that comes in while the box is open is added to its list.
        Await.until(() -> list.getAdapter().getCount() == 4);
        box.pause().stop().destroy();
        // Closing the box clears the current chat friend.
        assertNull(UPeersApp.getCurrentChatFriend());
    }

    @Test
    public void messageSentWhileServerIsDownGoesOutWhenItIsBack() throws Exception {
        alice.connect();
        // The server is down before bob's session starts, so START and the first send find no
        // server. The finally block restarts it for the tests that follow.
        prosody("stop");
        try {
            post(new ChatStateEvent(ChatStateEvent.State.START));
            bobSends("first");
        } finally {
            prosody("start");
        }
        bobSends("second");
        // Both lines arrive: the one sent while the server was down and the one sent after.
        Await.until(() -> stored("alice", "bob") == 2);
    }

    @Test
    public void messageSentAfterTheConnectionIsLostGoesOutWhenTheServerIsBack() throws Exception {
        post(new ChatStateEvent(ChatStateEvent.State.START));
        alice.connect();
        bobSends("before");
        Await.until(() -> chat("alice", "bob") != null);
        prosody("stop");
        try {
            // The two lines are sent 500 ms after the stop, not right as it happens.
            Thread.sleep(500);
            bobSends("sent while offline");
            bobSends("second offline line");
        } finally {
            prosody("start");
        }
        // The stop dropped alice's connection too.
        alice.connect();
        bobSends("after");
        Await.until(() -> stored("alice", "bob") == 4);
        List<String> bodies = new ArrayList<>();
        for (Message m : chat("alice", "bob")) bodies.add(m.getBody());
        // The queued lines go out in order and ahead of the line sent after the restart.
        assertEquals(Arrays.asList("before", "sent while offline", "second offline line", "after"), bodies);
    }

    @Test
    public void incognitoMessagesAreNotStored() throws Exception {
        post(new ChatStateEvent(ChatStateEvent.State.START));
        alice.connect();
        // Sent incognito, the message is still stored by alice, but bob's side keeps nothing.
        post(new ServiceMessageEvent(new UMessage(UMessage.Kind.SEND, ChatObject.INCOGNITO, message("bob", "alice", "secret"))));
        Await.until(() -> chat("alice", "bob") != null);
        assertEquals("secret", chat("alice", "bob").get(0).getBody());
        // Null means no chat with alice exists at all, not an empty one.
        assertNull(chat("bob", "alice"));
    }
}
