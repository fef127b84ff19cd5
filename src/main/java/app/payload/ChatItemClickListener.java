/*
 * Opens a chat with the user of the tapped history line. The position indexes the view's lines
 * list directly, so it must match the adapter rows.
 */
package app.payload;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.obveria.upeers.models.pojo.chat.ChatHistoryLine;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.view.ChatInboxView;

public class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final ChatInboxView inboxView;

	public ChatItemClickListener(ChatInboxView chatInboxListView) {
		this.inboxView = chatInboxListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		ChatHistoryLine historyLine = inboxView.lines.get(position);
		ChatObject obj = new ChatObject(ChatObject.NORMAL);
		obj.setFriend(historyLine.getUser());
		if (inboxView.getContext() instanceof Activity) {
			// The last argument is 0 when the line has unread messages and 1 otherwise. If the
			// context is not an Activity, the tap does nothing.
			UiUtils.openChat((Activity) inboxView.getContext(), obj,
					historyLine.getMsgUnRead()>0?0:1);
		}
	}
}
