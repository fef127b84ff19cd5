package app.payload;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.obveria.upeers.models.pojo.chat.Message;

/**
 * Persistant storage implementation that uses memory/file system
 * as the storage container
 */
public class FileChatStorage implements ChatStorage {

    Context context;

    String dataDir;

    /**
     * Shared across all instances but never read or written.
     */
    private static final ConcurrentMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    @Deprecated
    public FileChatStorage(Context context) {
        this.context = context;
        dataDir = this.context.getApplicationInfo().dataDir;
    }

    /**
     * Loads all chat messages made on an account
     *
     * @param account from where to load
     * @return all chat messages owned by this account
     */
    @Override
    public Map<String, Collection<Message>> loadChats(String account) {

        // One file per account, e.g. account "a1" is stored at dataDir/chat_a1_data.dat.
        String director = this.dataDir + "/" + String.format("chat_%s_data.dat", account);
        Map<String, Collection<Message>> ret;
        try {
            ret = ObjectFileStore.readFileFromPath(director, new ChatMapTypeReference(this));

        } catch (Exception ee) {
            ret = new HashMap<String, Collection<Message>>();
        }
        return ret;
    }

    @Override
    public boolean removeChat(String owner, String ChatId) {

        Map<String, Collection<Message>> ret = loadChats(owner);
        if (ret.get(ChatId) != null) {
            ret.remove(ChatId);
        }
        return saveChats(owner, ret);
    }

    @Override
    public boolean markRead(String owner, String chatId, String msgId) {

        // Chat ids are stored with any "@" suffix stripped, so lookups must strip it too.
        chatId = ImageUrls.stripAtSuffix(chatId);
        Map<String, Collection<Message>> ret = loadChats(owner);
        Collection<Message> msgs = ret.get(chatId);
        if (msgs != null) {
            Iterator<Message> iter = msgs.iterator();
            while (iter.hasNext()) {
                Message m = iter.next();
                m.setStatus(Message.ST_READ);
            }
            ret.put(chatId, msgs);
        }
        return saveChats(owner, ret);
    }

    /**
     * Saves a chat to the specified user's chat collection
     */
    public boolean saveChats(String account, Map<String, Collection<Message>> chats) {
        boolean ret = true;
        String director = this.dataDir + "/" + String.format("chat_%s_data.dat", account);
        try {
            // A file that exists but can't be read stays as it is (the read throws): loadChats gave
            // an empty map for it, and writing that back would erase the account's chats.
            if (new File(director).exists()) {
                ObjectFileStore.readFileFromPath(director, new ChatMapTypeReference(this));
            }
            ObjectFileStore.writeFileToPath(chats, director);
        } catch (Exception ee) {
            ret = false;
        }
        return ret;
    }


    @Override
    public boolean saveMessage(String account, Message msg) {

        boolean ret = true;
        Map<String, Collection<Message>> chats = this.loadChats(account);
        // Type 0 is outgoing and is filed under the recipient; any other type is filed under the
        // sender.
        String ChatId = msg.getMessageType() == Message.TYPE_SENT ? msg.getToId() : msg.getFromId();
        ChatId = ImageUrls.stripAtSuffix(ChatId);
        List<Message> chatMsgs = new ArrayList<Message>();
        if (chats.get(ChatId) != null) {
            chatMsgs = new ArrayList<Message>(chats.get(ChatId));
        }

        int indx = 0;
        boolean found = false;
        //update the found message
        for (Message m : chatMsgs) {
            // A message whose pack id matches an existing one replaces it, so a resend keeps its
            // position. A null pack id always appends.
            if (msg.getPackId() != null && msg.getPackId().equals(m.getPackId())) {
                indx = chatMsgs.indexOf(m);
                found = true;
            }
        }
        if (found)
            chatMsgs.set(indx, msg);
        else
            chatMsgs.add(msg);

        chats.put(ChatId, chatMsgs);
        // Every save rewrites the whole account file.
        ret = this.saveChats(account, chats);


        return ret;
    }
}
