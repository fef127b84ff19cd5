package org.obveria.upeers.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.buses.FrontMessageEvent;
import org.obveria.upeers.models.buses.ServiceMessageEvent;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;

import app.payload.BaseActivity;
import app.payload.ImageUrls;
import app.payload.MessageAdapter;
import app.payload.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * The conversation with one user, opened with the extra "bundle" holding "bdl_chat_object": the
 * stored messages, new ones as they arrive, and a field to send more, which asks a logged-out user
 * to log in. The messages are marked read, and the user is the current chat friend while the box
 * is in front.
 */
public class ChatBoxActivity extends BaseActivity implements View.OnClickListener {

    ChatObject chatObject;
    List<Message> messages = new ArrayList<Message>();
    MessageAdapter adapter;
    EditText messageField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat_box);
        // Requires the "bundle" extra with "bdl_chat_object"; without it onCreate throws.
        chatObject = getIntent().getBundleExtra("bundle").getParcelable("bdl_chat_object");
        ((TextView) findViewById(R.id.txt_chat_friend)).setText(chatObject.getFriend());

        // Logged-out users start with an empty list; stored chats are keyed by the friend's name.
        Collection<Message> stored = loggedIn
                ? UPeersApp.getFileStore().loadChats(account.getUserName()).get(chatObject.getFriend()) : null;
        if (stored != null) {
            messages.addAll(stored);
            // Sorted by Message's own ordering, since the stored collection gives no order.
            Collections.sort(messages);
        }
        adapter = new MessageAdapter(this, messages);
        ((ListView) findViewById(R.id.list_messages)).setAdapter(adapter);

        messageField = (EditText) findViewById(R.id.edit_message);
        messageField.setText(chatObject.getInitMessage());
        findViewById(R.id.btn_send).setOnClickListener(this);

        // Registered for the activity's whole life, so messages arriving while paused are still
        // added.
        EventBus.getDefault().register(this);
        markRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume and cleared in onPause so only the box in front counts as open.
        UPeersApp.setCurrentChatFriend(chatObject.getFriend());
    }

    @Override
    protected void onPause() {
        UPeersApp.setCurrentChatFriend(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks the messaging service to mark the conversation read.
     */
    private void markRead() {
        // The read marker names the friend as sender and carries no text.
        Message read = new Message(chatObject.getFriend(), null);
        read.setMessageType(Message.TYPE_RECEIVED);
        EventBus.getDefault().post(new ServiceMessageEvent(new UMessage(UMessage.Kind.READ, chatObject.getMode(), read)));
    }

    @Override
    public void onClick(View v) {
        String text = messageField.getText().toString();
        // Empty text is ignored before the login check, so no prompt is shown for it.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (!loggedIn) {
            showMessage("need login!");
            return;
        }
        Message message = new Message(account.getUserName(), text);
        message.setToId(chatObject.getFriend());
        message.setMessageType(Message.TYPE_SENT);
        EventBus.getDefault().post(new ServiceMessageEvent(new UMessage(UMessage.Kind.SEND, chatObject.getMode(), message)));
        // Shown at once after posting, without waiting for the service to deliver it.
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Cleared only once the message is posted; a logged-out user keeps the typed text.
        messageField.setText(null);
    }

    /**
     * A message from this conversation's user is shown as it arrives, and marked read.
     */
    public void onEventMainThread(FrontMessageEvent event) {
        Message message = event.getMs().getMsg();
        // Only unread messages count, and the sender is compared with any "@" suffix stripped.
        if (event.getMs().getKind() == UMessage.Kind.UNREAD
                && StringUtils.areEqual(chatObject.getFriend(), ImageUrls.stripAtSuffix(message.getFromId()))) {
            messages.add(message);
            adapter.notifyDataSetChanged();
            // Marked read again for each arriving message while the box is open.
            markRead();
        }
    }
}
