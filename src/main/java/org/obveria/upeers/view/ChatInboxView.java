/*
 * Inbox list with one ChatHistoryLine per conversation partner. onFinishInflate creates the line
 * list, the ChatHistoryAdapter and a swipe wrapper bound to the ListView, so the view must be
 * inflated from XML before setModel or addMessage is used. setModel posts a ChatInboxRefresher to
 * the UI thread with a map from user to messages. The static helpers let that refresher reach the
 * private wrapper and rebuildLines. addMessage instead updates or appends a single line in place
 * and notifies the adapter.
 */
package org.obveria.upeers.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.chat.ChatHistoryLine;
import org.obveria.upeers.models.pojo.chat.Message;

import common.BaseWrapperAdapter;
import app.payload.ChatHistoryAdapter;
import app.payload.ChatInboxRefresher;
import app.payload.ChatItemClickListener;
import app.payload.ImageUrls;
import app.payload.StringUtils;
import common.SwipeMode;
import common.SwipeWrapperAdapter;

public class ChatInboxView extends LinearLayout {

    private BaseWrapperAdapter wrappedAdapter;
    public List<ChatHistoryLine> lines;
    public ChatHistoryAdapter adapter;
    public ListView historyListView;

    public static BaseWrapperAdapter getWrappedAdapter(ChatInboxView view) {
        return view.wrappedAdapter;
    }

    /**
     * Static entry point that gives outside helpers access to the private rebuildLines.
     */
    public static void applyModel(ChatInboxView view, Map<String, Collection<Message>> model) {
        view.rebuildLines(model);
    }

    public ChatInboxView(Context context) {
        super(context);
    }

    public ChatInboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupListeners() {
        historyListView.setOnItemClickListener(new ChatItemClickListener(this));
    }

    private void rebuildLines(Map<String, Collection<Message>> model) {
        lines.clear();
        for (Map.Entry<String, Collection<Message>> msg : model.entrySet()) {
            // A List value is sorted in place, so the caller's own list is reordered; other
            // collection types are copied first.
            List<Message> threadMessage = msg.getValue() instanceof List ? (List<Message>) msg.getValue() : new ArrayList<>(msg.getValue());

            // Threads with no messages produce no line.
            if (threadMessage.size() >= 1) {
                Collections.sort(threadMessage);
                // After the sort, the last element is taken as the thread's latest message, by
                // Message's natural order.
                Message lastMessage = threadMessage.get(threadMessage.size() - 1);
                ChatHistoryLine line = new ChatHistoryLine();
                line.setUser(msg.getKey());
                if (!ImageUrls.isImageUrl(lastMessage.getBody())) {
                    line.setLastMessage(lastMessage.getBody());
                } else {
                    line.setLastMessage(getResources().getString(R.string.Image));
                }
                line.setLastMessageTime(lastMessage.getTime());
                // The count is the total number of messages in the thread, unlike the unread tally
                // below.
                line.setMsgCount(threadMessage.size());
                int unread = 0;
                for (Message it : threadMessage) {
                    // incoming messages (type 1) with status 0 are unread
                    if (Message.TYPE_RECEIVED == it.getMessageType() && it.getStatus() == Message.ST_UNREAD) {
                        unread++;
                    }
                }
                line.setMsgUnRead(unread);
                line.setOnline(true);
                lines.add(line);
            }
        }

        // Lines are put in reverse of ChatHistoryLine's natural order.
        Collections.sort(lines, Collections.reverseOrder());

    }

    /**
     * Every call adds one to both the total and the unread count, so a line at 3 messages and 1
     * unread becomes 4 and 2 whatever the message's direction.
     */
    private void updateLine(ChatHistoryLine line, boolean isTextMessage, String message, long time) {
        line.setMsgCount(line.getMsgCount() + 1);
        line.setMsgUnRead(line.getMsgUnRead() + 1);
        if (isTextMessage) {
            line.setLastMessage(message);
        } else {
            line.setLastMessage(getResources().getString(R.string.Image));
        }
        line.setLastMessageTime(time);
    }

    public void addMessage(Message message) {
        boolean found = false;
        // The sender id has its suffix stripped before it is compared with line users, which are
        // the model's map keys.
        String from = ImageUrls.stripAtSuffix(message.getFromId());
        boolean isTextMessage = !ImageUrls.isImageUrl(message.getBody());

        // Only the first line with a matching user is updated; a new partner's line is appended at
        // the end without re-sorting.
        for (ChatHistoryLine line : lines) {
            if (StringUtils.areEqual(line.getUser(), from)) {
                found = true;
                updateLine(line, isTextMessage, message.getBody(), message.getTime());
                break;
            }
        }

        if (!found) {
            ChatHistoryLine line = new ChatHistoryLine();
            line.setUser(from);
            line.setOnline(true);
            updateLine(line, isTextMessage, message.getBody(), message.getTime());
            lines.add(line);
        }

        // Unlike setModel, this method does not hop to the UI thread, so Android requires callers
        // to already be on it.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        historyListView = (ListView) findViewById(R.id.chat_history_scroll_view);
        lines = new ArrayList<>();
        adapter = new ChatHistoryAdapter(lines);
        adapter.setSwipeMode(SwipeMode.Single);

        // wrap the adapter and attach the wrapper to the list
        historyListView.setSelected(false);
        // The list talks to the swipe wrapper, which in turn serves the items of the
        // ChatHistoryAdapter.
        wrappedAdapter = new SwipeWrapperAdapter(adapter);
        wrappedAdapter.attachTo(historyListView);
        historyListView.setAdapter(wrappedAdapter);

        setupListeners();
    }

    public void setModel(Map<String, Collection<Message>> model) {
        // Assumes the view's context is an Activity; any other context makes this cast throw.
        Activity activity = (Activity) getContext();
        activity.runOnUiThread(new ChatInboxRefresher(this, model));
    }
}
