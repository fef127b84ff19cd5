package org.obveria.upeers.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.payload.Await;
import app.payload.WithBackend;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithBackend {

    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the service the app starts on launch, so each test's next started service is the
        // one that test causes.
        shadowOf(app).getNextStartedService();
    }

    /**
     * Tests that skip this run logged out.
     */
    static void logIn() {
        Account bob = new Account();
        bob.setAid("102");
        bob.setToken("tok-bob-0002");
        bob.setUserName("bob");
        UPeersApp.getPrefs().setAccount(bob);
    }

    /**
     * Hands a push to the manifest's GcmReceiver, then runs the service it starts, as the system
     * does; answers the notification shown, if any.
     */
    Notification push(String type, String action, String body) {
        // These are the extras a GCM message carries: a topic as sender, the user it is from, and
        // the type and action that choose the notification.
        Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/global")
                .putExtra("sender", "alice").putExtra("type", type).putExtra("action", action).putExtra("body", body);
        // The receiver only starts the listener service. Robolectric records that start, so the
        // test runs the service itself with flags 0 and start id 1.
        new GcmReceiver().onReceive(app, received);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyGcmListenerService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(MyGcmListenerService.class, start).create().startCommand(0, 1);
        // Null when the push shows no notification.
        return shadowOf(notifications).getNotification(R.string.app_name);
    }

    @Test
    public void startLoggedInRegistersAndKeepsToken() {
        logIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // Runs onHandleIntent at once, on this thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).handleIntent();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        String token = UPeersApp.getPrefs().getGcmToken();
        assertFalse(token.isEmpty());
        // A second registration keeps the token already stored.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).handleIntent();
        assertEquals(token, UPeersApp.getPrefs().getGcmToken());
        main.pause().stop().destroy();
    }

    @Test
    public void chatPushLoggedInOpensChatBox() {
        logIn();
        Notification n = push("hl_chat", "offline_msg", "see you");
        assertEquals("alice " + app.getString(R.string.chat_notification_title), shadowOf(n).getContentTitle().toString());
        assertEquals("see you", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatBoxActivity.class.getName(), open.getComponent().getClassName());
        // The chat box gets the chat in the "bundle" extra under "bdl_chat_object".
        ChatObject chat = open.getBundleExtra("bundle").getParcelable("bdl_chat_object");
        assertEquals("alice", chat.getFriend());
        // The pushed message is also stored in bob's chat with alice.
        assertEquals("see you", UPeersApp.getFileStore().loadChats("bob").get("alice").iterator().next().getBody());
    }

    @Test
    public void commentPushLoggedOutOpensCampaignThroughSplashAndMain() throws Exception {
        // There is no logIn here, so the push arrives logged out. The intro is marked shown, and
        // the splash is expected to lead to main.
        UPeersApp.getPrefs().setIntroShown(true);
        Notification n = push("hl_comment_like", "comment", "{\"campaignId\":\"3\"}");
        assertEquals(String.format(app.getString(R.string.notification_comment_campaign), "alice"), shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // When logged out, the notification opens the splash rather than the campaign.
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // The splash finishes in its own time, so it is polled.
        Await.until(splash::isFinishing);
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Main, started with the splash's intent, goes on to the campaign named in the push.
        Intent campaign = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CampaignViewActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("3", ((CampaignShort) campaign.getBundleExtra("bundle").getParcelable("campaign_short")).getId());
        main.pause().stop().destroy();
    }

    @Test
    public void likePushesNotifyOnlyForACampaign() {
        logIn();
        // A like that carries only a comment id, or one of another type, shows no notification.
        assertNull(push("hl_comment_like", "like", "{\"commentId\":\"2\"}"));
        assertNull(push("hl_other", "like", "{\"campaignId\":\"3\"}"));
        Notification n = push("hl_comment_like", "like", "{\"campaignId\":\"3\"}");
        assertEquals(String.format(app.getString(R.string.notification_like_campaign), "alice"), shadowOf(n).getContentTitle().toString());
        // When logged in, a like opens the campaign directly.
        assertEquals(CampaignViewActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
