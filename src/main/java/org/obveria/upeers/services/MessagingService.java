/*
 * Keeps the chat connection in a background service and reacts to EventBus events posted elsewhere
 * in the app. onCreate registers with the default bus and builds the XmppChatClient for the stored
 * account. ChatStateEvent then connects or disconnects that client. ServiceMessageEvent sends
 * messages, marks them read, deletes chats or shows notifications, and reposts results as
 * FrontMessageEvent. The static notification helpers take any Context and open the target screen,
 * or the splash screen when no one is logged in.
 */
package org.obveria.upeers.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.models.buses.FrontMessageEvent;
import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;

import app.payload.Logger;
import app.payload.StringUtils;
import app.payload.XmppChatClient;
import app.payload.ImageUrls;

import de.greenrobot.event.EventBus;

public class MessagingService extends Service {

    private static final String TAG = MessagingService.class.getSimpleName();

    /**
     * Re-read from prefs on each event, so it follows logins and logouts without a service
     * restart.
     */
    Account                     account;
    /**
     * Built once in onCreate, disconnected and cleared in onDestroy.
     */
    XmppChatClient              chatRepository;

    private void sendMessage(int kind, Message message) {
        String m = message.getBody();

        // Image URLs go out unchanged, while other text is passed through encodeBody first. The
        // caller's Message is changed in place.
        message.setBody(ImageUrls.isImageUrl(m) ? m : StringUtils.encodeBody(m));

        chatRepository.send(message, kind);
    }

    /**
     * Only the id is set on the CampaignShort, so the opened screen gets nothing else about the
     * campaign from this intent.
     */
    public static void sendCommentLikeNotification(Context context, String body, String campaignId, int flags) {
        Logger.logDebug(TAG, "sendCommentLikeNotification");
        // When logged out the intent opens SplashActivity, but its extras still name
        // CampaignViewActivity and carry the bundle.
        Class<?> clsIntent = UPeersApp.getPrefs().getAccount() != null ? CampaignViewActivity.class : SplashActivity.class;

        Intent intent = new Intent(context, clsIntent);
        Bundle bundle = new Bundle();
        CampaignShort campaign= new CampaignShort();
        campaign.setId(campaignId);
        bundle.putParcelable("campaign_short", campaign);

        intent.putExtra("IntentClass", CampaignViewActivity.class.getSimpleName());
        intent.putExtra("PendingIntent", true);
        intent.putExtra("bundle", bundle);

        // The request code is always 0 and Intent equality ignores extras, so the caller's flags
        // decide whether an earlier pending intent's extras are kept or replaced.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, flags);

        // The vibration pattern waits 0 ms, vibrates 100 ms, pauses 300 ms and vibrates 1000 ms;
        // auto-cancel dismisses the notification when tapped.
        Notification n = new NotificationCompat.Builder(context).setContentTitle(body).setSmallIcon(
                R.mipmap.ic_notify).setVibrate(new long[] { 0, 100, 300, 1000 }).setDefaults(23)
                .setContentIntent(contentIntent).setAutoCancel(true).setTicker(body).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                NOTIFICATION_SERVICE);
        // Both helpers use the same notification id, so each new chat or like notification
        // replaces the one shown before.
        notificationManager.notify(R.string.app_name, n);
    }


    /**
     * saveMessages chooses whether the message is stored first; the service's own UNREAD path
     * passes false.
     */
    public static void showChatNotification(Context context, Message message, boolean saveMessages, int flags) {

        Account account = UPeersApp.getPrefs().getAccount();

        if (account != null && saveMessages) {
            UPeersApp.getFileStore().saveMessage(account.getUserName(), message);
        }

        boolean isUserLoggedIn =  UPeersApp.getPrefs().getAccount() != null;

        // The stripped sender id serves both as the title name and as the friend in the ChatObject
        // the chat box opens with.
        String friend = ImageUrls.stripAtSuffix(message.getFromId());
        String title  = friend + " " + context.getString(R.string.chat_notification_title);

        String body = message.getBody();
        // Image messages show the localized Image text instead of the URL; other text has its
        // icons replaced by the Icon string.
        body = ImageUrls.isImageUrl(body) ? context.getString(R.string.Image) : StringUtils.replaceIcons(body, context.getString(R.string.Icon));

        Class<?> clsIntent = isUserLoggedIn ? ChatBoxActivity.class: SplashActivity.class;
        Intent intent = new Intent(context, clsIntent);
        Bundle bundle = new Bundle();
        ChatObject chatObject   = new ChatObject(ChatObject.NORMAL, friend);
        bundle.putParcelable("bdl_chat_object", chatObject);
        bundle.putInt("bdl_msg_state", 0);

        intent.putExtra("IntentClass", ChatBoxActivity.class.getSimpleName());
        intent.putExtra("PendingIntent", true);
        intent.putExtra("bundle", bundle);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, flags);

        Notification n = new NotificationCompat.Builder(context).setContentTitle(title).setContentText(body).setSmallIcon(
                R.mipmap.ic_notify).setVibrate(new long[] { 0, 100, 300, 1000 }).setDefaults(23)
                .setContentIntent(contentIntent).setAutoCancel(true).setTicker(title + " " + body).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                NOTIFICATION_SERVICE);
        notificationManager.notify(R.string.app_name, n);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {

        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no stored account the client starts with a null user name until a START event sets
        // one.
        if (chatRepository == null) {
            account = UPeersApp.getPrefs().getAccount();
            chatRepository = new XmppChatClient(UPeersApp.getFileStore());
            chatRepository.setAccount(account != null ? account.getUserName() : null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering events to this destroyed instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (chatRepository != null) {
            chatRepository.disconnect();
        }
        chatRepository = null;
        super.onDestroy();
    }

    /**
     * EventBus runs this off the main thread, which keeps connect's network work off the UI. START
     * expects an account in prefs, since it reads the user name without a null check.
     */
    public void onEventBackgroundThread(ChatStateEvent event) {
        switch (event.getState()) {
            case START:
                Logger.logDebug(TAG, "chatRepository connect");
                account = UPeersApp.getPrefs().getAccount();
                chatRepository.setAccount(account.getUserName());
                chatRepository.connect();
                break;
            case DESTROY:
                Logger.logDebug(TAG, "chatRepository destroy");
                if (chatRepository != null) {
                    chatRepository.disconnect();
                }
                break;
        }
    }

    public void onEventBackgroundThread(ServiceMessageEvent event) {

        account = UPeersApp.getPrefs().getAccount();

        // Every message event is ignored while nobody is logged in.
        if (account != null) {
            UMessage ms = event.getMs();
            int mode = ms.getMode();
            Message msg = ms.getMsg();

            switch (ms.getKind()) {
                case SEND:
                    sendMessage(mode, msg);
                    break;
                case UNREAD:
                    String from = ImageUrls.stripAtSuffix(msg.getFromId());

                    // no notification while the sender's chat is open
                    if (!StringUtils.areEqual(UPeersApp.getCurrentChatFriend(), from)) {
                        showChatNotification(this, msg, false, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    // Posted whether or not a notification was shown, so an open chat screen still
                    // receives the message.
                    EventBus.getDefault().post(new FrontMessageEvent(ms));
                    break;
                case READ:
                    // The peer is fromId for a received message and toId for a sent one, so the
                    // read mark always names the other side.
                    chatRepository.markRead(account.getUserName(),
                            Message.TYPE_RECEIVED == msg.getMessageType() ? msg.getFromId() : msg.getToId(), msg.getPackId());
                    ms.setKind(UMessage.Kind.READ);
                    EventBus.getDefault().post(new FrontMessageEvent(ms));
                    break;
                case DELETE:
                    // Removes the whole chat with the message's sender for this account.
                    chatRepository.removeChat(account.getUserName(), msg.getFromId());
                    break;
            }
        }
    }
}
