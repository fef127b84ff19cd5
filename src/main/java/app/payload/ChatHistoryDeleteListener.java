/*
 * Deletes one chat conversation when its row's delete button is clicked. It first posts a delete
 * service message naming the other user on the EventBus, then removes the row from the adapter's
 * list and refreshes the adapter.
 */
package app.payload;

import android.view.View;

import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.models.pojo.chat.ChatHistoryLine;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;

import de.greenrobot.event.EventBus;

class ChatHistoryDeleteListener implements View.OnClickListener {    
    final ChatHistoryAdapter adapter;
    final ChatHistoryLine line;
    final int position;
    
    ChatHistoryDeleteListener(ChatHistoryAdapter adapter, ChatHistoryLine line, int position) {
        this.adapter = adapter;
        this.line = line;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ServiceMessageEvent(new UMessage(UMessage.Kind.DELETE, 0, new Message(line.getUser(), null))));
        // The int argument selects List.remove(int), which removes by index, so the index captured
        // at bind time must still point at this line.
        adapter.lines.remove(position);
        adapter.notifyDataSetChanged();
    }
}
