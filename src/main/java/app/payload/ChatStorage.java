package app.payload;

import java.util.Collection;
import java.util.Map;

import org.obveria.upeers.models.pojo.chat.Message;

/**
 * Storage used to persist user chat messages
 *
 */
public interface ChatStorage {

    /**
     * retrieves the chats stored for a given account
     *
     * @param account the owner of the chats
     * @return chat id mapped to its messages
     */
    public Map<String, Collection<Message>> loadChats(String account);

    /**
     * Returns true only if the rewritten chat set was saved.
     */
    public boolean removeChat(String owner, String ChatId);

    /**
     * Marks every message in the chat as read, not only msgId.
     */
    public boolean markRead(String owner, String chatId, String msgId);

    /**
     * saves a message to a chat account
     *
     * @param account the account where the chat message should be saved
     * @param m       the message to save
     * @return true if the operation succeeded, false otherwise
     */

    public boolean saveMessage(String account, Message m);

}
