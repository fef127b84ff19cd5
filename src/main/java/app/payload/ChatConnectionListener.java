package app.payload;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * xmpp chat client connection listener
 */
class ChatConnectionListener implements ConnectionListener {

    final XmppChatClient chat;

    ChatConnectionListener(XmppChatClient chat) {
        this.chat = chat;
    }

    @Override
    public void authenticated(XMPPConnection connection) {

        // Once authenticated, the pending queue is drained oldest first. A send that fails puts
        // the message back in front and sets the error state, which ends the loop.
        this.chat.state = 0;
        //Send pending messages
        PendingMessage p;
        while (this.chat.state == 0 && (p = this.chat.pendingMessages.poll()) != null) {
            this.chat.sendPacket(connection, p.getMessage(), p.getIncognito());
        }

    }

    @Override
    public void connected(XMPPConnection connection) {

        // State 3 means connected but not yet logged in, so sends are still queued.
        this.chat.state = 3;
    }

    @Override
    public void connectionClosed() {
        this.chat.state = -1;
    }

    @Override
    public void connectionClosedOnError(Exception ex) {
        // Sends are queued from now on; the next one reconnects.
        this.chat.state = 6;
    }

    @Override
    public void reconnectingIn(int i) {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }

    @Override
    public void reconnectionSuccessful() {
    }
}
