/*
 * Shows one swipeable row per chat conversation, with the other user's name, online status, last
 * message time and text, and an unread-count badge. The lines list is the only data source for
 * getCount, getItem and bindView. ChatHistoryDeleteListener removes entries from it directly and
 * refreshes the adapter. createView only inflates, so bindView looks up each child view on every
 * bind.
 */
package app.payload;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.chat.ChatHistoryLine;

public class ChatHistoryAdapter extends SwipeListAdapter {
    List<ChatHistoryLine> lines;
    /**
     * Badges are keyed by the time view they are drawn on, so a recycled row keeps its own badge.
     */
    private Map<View, UnreadBadge> unreadBadges;
    
    public ChatHistoryAdapter(List<ChatHistoryLine> lines) {
        // A null list is replaced with an empty one so getCount can call size() without a check; a
        // non-null list is kept by reference, so deletes also remove from the caller's list.
        this.lines = lines;
        if (this.lines == null) {
            this.lines = new ArrayList<ChatHistoryLine>();
        }
        unreadBadges = new HashMap<View, UnreadBadge>();
    }
    
    @Override
    public int getSwipeId(int position) {
        return R.id.chat_swipe;
    }
    
    @Override
    public View createView(int position, ViewGroup parent) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_history, null);
    }
    
    @Override
    public void bindView(int position, View view) {
        final ChatHistoryLine line = lines.get(position);
        final ImageButton status = (ImageButton) view.findViewById(R.id.user_status);
        final Button btnDelete = (Button) view.findViewById(R.id.delete);
        final TextView userName = (TextView) view.findViewById(R.id.txt_user_name);
        line.getUser();
        final TextView time = (TextView) view.findViewById(R.id.txt_date);
        final EmojiconTextView lastMessage = (EmojiconTextView) view.findViewById(R.id.txt_last_message);
        
        if (line.isOnline()) {
            status.setBackgroundResource(R.mipmap.ic_chat_online);
        } else {
            status.setBackgroundResource(R.mipmap.ic_chat_offline);
        }
        
        final UnreadBadge badge;
        // Looking the badge up by the time view gives each row view one badge, created the first
        // time that view is bound and reused on later binds.
        if (unreadBadges.containsKey(time)) {
            badge = unreadBadges.get(time);
        } else {
            badge = new UnreadBadge(view.getContext(), time);
            unreadBadges.put(time, badge);
        }
        
        // With unread messages, the last message turns bold and the badge shows the count, e.g. 3
        // gives "3". Otherwise the text goes back to normal and the badge is reset to "0" and
        // hidden, which clears a reused row's earlier state.
        if (line.getMsgUnRead() > 0) {
            lastMessage.setTypeface(null, Typeface.BOLD);
            badge.setText(String.valueOf(line.getMsgUnRead()));
            badge.show();
        } else {
            lastMessage.setTypeface(null, Typeface.NORMAL);
            badge.setText("0");
            badge.hide();
        }
        
        userName.setText(String.format(view.getContext().getString(R.string.account_name), line.getUser()));
        // The formatted time-ago text is wrapped in parentheses.
        time.setText(String.format("(%1$s)", TimeFormatter.formatTimeAgo(line.getLastMessageTime())));
        lastMessage.setText(StringUtils.cleanText(line.getLastMessage()));
        
        // The listener captures this bind's position, which is the index its delete will remove.
        btnDelete.setOnClickListener(new ChatHistoryDeleteListener(this, line, position));
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
