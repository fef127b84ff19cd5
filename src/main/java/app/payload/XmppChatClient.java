package app.payload;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.obveria.upeers.models.pojo.chat.Message;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

/**
 * Defines an XMPP chat client. Supports auto reconnect in case of disconnection
 * buffers the messages in a queue till connected
 */
public class XmppChatClient {

    private static final String TAG = XmppChatClient.class.getSimpleName();

    String account;

    // -1 not connected, 0 authenticated, 2 connecting, 3 connected, 6 connection error
    int state = -1;

    private XMPPConnection connection = null;

    ConcurrentLinkedDeque<PendingMessage> pendingMessages;

    ChatStorage storage;


    public XmppChatClient(ChatStorage storage) {

        this.storage = storage;
        pendingMessages = new ConcurrentLinkedDeque<PendingMessage>();
    }

    private org.jivesoftware.smack.packet.Message buildPacket(XMPPConnection conn, Message msg, int incognito) throws NotConnectedException {

        // Takes the domain part of the logged-in user, e.g. "me@host/res" gives "@host/res", then
        // cuts at the slash to leave "@host". The user must contain both "@" and "/", otherwise
        // the substring calls throw. A connection that is no longer logged in has no user.
        String user = conn.getUser();
        if (user == null) throw new NotConnectedException();
        String domain = user.substring(user.indexOf("@"), user.length());
        domain = domain.substring(0, domain.indexOf("/"));
        // The recipient address is the target id joined to this user's own domain, e.g. "bob"
        // gives "bob@host".
        org.jivesoftware.smack.packet.Message packet = new org.jivesoftware.smack.packet.Message(msg.getToId() + domain, org.jivesoftware.smack.packet.Message.Type.chat);
        packet.setBody(msg.getBody());
        // The sender id is written into the packet as the account this client logs in with.
        JivePropertiesManager.addProperty(packet, "id", account);
        JivePropertiesManager.addProperty(packet, "state", "new");
        // Sent as text, e.g. 1 becomes "1".
        JivePropertiesManager.addProperty(packet, "incognito", incognito + "");
        JivePropertiesManager.addProperty(packet, "itemID", "");
        JivePropertiesManager.addProperty(packet, "itemName", "");
        return packet;
    }


    /**
     * Creates a connection to ChatClient
     *
     * @param configuration Connection configuration
     */
    private void createConnection(ConnectionConfiguration configuration) {
        this.connection = new XMPPTCPConnection(configuration);
    }

    private void markSent(Message msg, int incognito) {
        // A sent message is stored as read, and the pack id becomes the current time in
        // milliseconds. Incognito messages are never saved.
        msg.setStatus(Message.ST_READ);
        msg.setPackId(String.valueOf(new Date().getTime()));
        if (incognito == 0) {
            storage.saveMessage(account, msg);
        }
    }

    /**
     * On a lost connection the message goes back to the front of the pending queue and the state
     * becomes connection error, so the next send triggers a reconnect.
     */
    final void sendPacket(XMPPConnection connection, Message message, int incognito) {

        try {
            org.jivesoftware.smack.packet.Message packet = buildPacket(connection, message, incognito);
            connection.sendPacket(packet);
            markSent(message, incognito);
        } catch (NotConnectedException ce) {
            // It was written before any message still waiting behind it, so it goes out first.
            pendingMessages.push(new PendingMessage(this, incognito, message));
            state = 6;
        }
    }


    private ConnectionConfiguration buildConfiguration() {

        // Enables the PLAIN mechanism before the configuration is built. Security mode is set to
        // required, so the connection is made only with TLS.
        SASLAuthentication.supportSASLMechanism("PLAIN", 0);
        SmackConfiguration.setDefaultPacketReplyTimeout(5000);
        ConnectionConfiguration config = new ConnectionConfiguration("server.example", 5222);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        config.setReconnectionAllowed(true);
        config.setDebuggerEnabled(false);
        return config;
    }

    /**
     * Register xmpp listeners to handle chat events
     */
    private void registerListeners() {

        connection.addConnectionListener(new ChatConnectionListener(this));

        MessageTypeFilter filter = new MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat);
        connection.addPacketListener(new ChatPacketListener(this), filter);

    }

    /**
     * tries to connect to chat client and perform login
     */
    private void connectAndLogin() {

        // The state is marked connecting before any blocking call. Success is not set here; the
        // listener sets it to 0 once authenticated, and any failure sets it to 6.
        state = 2;
        try {
            connection.connect();
            // After a lost connection, connect() has already logged the same user back in.
            if (!connection.isAuthenticated()) connection.login(account, "password");
        } catch (SmackException ss) {
            state = 6;
            ss.printStackTrace();
        } catch (IOException io) {
            state = 6;
            io.printStackTrace();
        } catch (XMPPException xe) {
            state = 6;
            xe.printStackTrace();
        }
    }

    /**
     * initialize the chat object to handle events
     */
    private void initialize() {

        ConnectionConfiguration configuration = buildConfiguration();
        createConnection(configuration);
        registerListeners();
    }

    /**
     * connect to chat client and log in to it, if the account is available
     */
    public void connect() {

        // With no account the client goes straight to the error state and no connection is made.
        if (account == null)
            state = 6;
        else {
            // The connection and its listeners are built once per account and reused on every
            // reconnect; a connection that is still logged in is kept as it is.
            if (connection == null) initialize();
            if (!connection.isAuthenticated()) connectAndLogin();
        }
    }

    /**
     * sets the account to use to log in
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Sends a message to chat client
     *
     * @param message   representation of the message sent
     * @param incognito the message is saved only when this is 0
     */
    public void send(Message message, int incognito) {

        // Only send checks and changes the state under this lock; the listener callbacks update
        // state and the queue without it.
        synchronized (this) {
            if (state == 0) {
                sendPacket(connection, message, incognito);
            } else {
                pendingMessages.add(new PendingMessage(this, incognito, message));
                // A reconnect starts only when the client is idle or failed; while connecting or
                // connected, the message just waits for authentication.
                if (6 == state || -1 == state)
                    connect();
            }
        }
    }

    /**
     * Deletes a chat from the storage
     *
     * @param owner  account of the owner
     * @param chatId chat identifier
     * @return true if operation succeeds
     */
    public boolean removeChat(String owner, String chatId) {
        return this.storage.removeChat(owner, chatId);
    }

    /**
     * Marks all messages in the specified chat as read
     *
     * @param owner  owner of the messages
     * @param chatId identifier of the chat
     * @param msgId  id of a message
     * @return true if operation was successful, false otherwise
     */
    public boolean markRead(String owner, String chatId, String msgId) {

        return this.storage.markRead(owner, chatId, msgId);
    }

    /**
     * disconnects from ChatClient
     */
    public void disconnect() {

        if (connection != null) {
            try {
                connection.disconnect();
            } catch (NotConnectedException e) {
                e.printStackTrace();
            }
            // The next connect builds a new connection for the account it is given.
            connection = null;
        }
    }
}
