package app.payload;

import org.obveria.upeers.models.pojo.chat.Message;

/**
 * represents a pending message, one that is buffered till a connection is established to ChatClient
 */
class PendingMessage {

    /**
     * The client this message was queued for.
     */
    final XmppChatClient owner;
    /**
     * 0 means the message is saved after sending.
     */
    int incognito;
    Message message;

    public PendingMessage(XmppChatClient owner, int incognito, Message message) {
        this.owner = owner;
        this.incognito = incognito;
        this.message = message;
    }

    public int getIncognito() {
        return incognito;
    }

    public Message getMessage() {
        return message;
    }

}
