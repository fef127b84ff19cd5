/*
 * Applies one chat message to the inbox view on the UI thread. An UNREAD message is appended to
 * the ChatInboxView directly, a READ one makes the fragment reload every conversation from
 * storage, and any other kind changes nothing.
 */
package app.payload;

import org.obveria.upeers.models.pojo.chat.UMessage;
import org.obveria.upeers.view.ChatInboxView;

class InboxUpdateTask implements Runnable {
    final UMessage message;
    final ChatInboxFragment inbox;
    InboxUpdateTask(ChatInboxFragment chatInboxFragment, UMessage ms) {
        inbox=chatInboxFragment;
        message=ms;
    }
    @Override
    public void run() {
        switch (message.getKind()) {

            case UNREAD:
                ChatInboxView inboxView = (ChatInboxView) inbox.rootView;
                inboxView.addMessage(message.getMsg());
                break;
            case READ:
                inbox.reloadInbox();
                 break;
        }
    }
}
