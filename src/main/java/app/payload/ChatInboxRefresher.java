/*
 * Applies a new data map to a ChatInboxView, then notifies both of its adapters and redraws the
 * history list. It changes views, so it must run on the UI thread.
 */
package app.payload;

import java.util.Map;

import org.obveria.upeers.view.ChatInboxView;

public class ChatInboxRefresher implements Runnable {
	final ChatInboxView inboxView;
	final Map data;

	public ChatInboxRefresher(ChatInboxView chatInboxListView,
			Map data) {
		this.inboxView = chatInboxListView;
		this.data = data;
	}

	@Override
	public void run() {
		ChatInboxView.applyModel(inboxView, data);
		inboxView.adapter.notifyDataSetChanged();
		ChatInboxView.getWrappedAdapter(inboxView).notifyDataSetChanged();
		inboxView.historyListView.invalidateViews();
		inboxView.historyListView.refreshDrawableState();
	}
}
