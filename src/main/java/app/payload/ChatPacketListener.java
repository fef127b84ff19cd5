package app.payload;

import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;

import de.greenrobot.event.EventBus;

/**
 * Listens to the incoming messages from chat client. retrieves the packet received and stores
 * it in storage for further processing
 */
class ChatPacketListener implements PacketListener {

    final XmppChatClient chat;

    ChatPacketListener(XmppChatClient chat) {
        this.chat = chat;
    }

    @Override
    public void processPacket(Packet packet) {

        // The cast assumes the listener is registered with the chat type filter, so only chat
        // packets arrive here.
        org.jivesoftware.smack.packet.Message p = (org.jivesoftware.smack.packet.Message) packet;
        // Packets without a body, such as state notifications, are ignored.
        if (p.getBody() != null) {

            Message m = new Message(p.getFrom(), p.getBody());
            m.setPackId(p.getPacketID());
            m.setCreateDate(new Date());
            m.setTime(new Date().getTime());
            // Status 0 means unread and type 1 means incoming; storage files incoming messages
            // under the sender id.
            m.setStatus(Message.ST_UNREAD);//Assume new message
            m.setMessageType(Message.TYPE_RECEIVED);//Assume incoming
            m.setToId(p.getTo());
            this.chat.storage.saveMessage(this.chat.account, m);
            // send a new message to Post event so all listening to this
            // can act immediately
            EventBus.getDefault().post(new ServiceMessageEvent(new UMessage(UMessage.Kind.UNREAD, 0, m)));
        }
    }
}
