/*
 * Implements ChatStorage without storing anything. loadChats returns null, and the remove,
 * mark-read and save calls all return false, which callers receive as failure.
 */
package app.payload;

import android.content.Context;

import java.util.Collection;
import java.util.Map;

import org.obveria.upeers.models.pojo.chat.Message;

/**
 * this is an implementation of {@link ChatStorage} that uses
 * android preferences as the storage container
 */
public class PreferenceChatStorage implements ChatStorage {

    Context context;

    public PreferenceChatStorage(Context context) {

        this.context = context;
    }

    @Override
    public Map<String, Collection<Message>> loadChats(String account) {
        // Callers get null here, not the empty map that FileChatStorage returns when its file
        // can't be read.
        return null;
    }

    @Override
    public boolean removeChat(String owner, String chatId) {
        return false;
    }

    @Override
    public boolean markRead(String owner, String chatId, String msgId) {
        return false;
    }

    @Override
    public boolean saveMessage(String account, Message m) {

        return false;
    }


}
