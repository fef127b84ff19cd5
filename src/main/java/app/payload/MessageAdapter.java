/*
 * Shows chat messages as bubbles, aligned right for sent ones and left for received ones, each
 * holding either text or an image thumbnail. getView inflates a row with a new MessageViewHolder
 * when no recycled view is given, or takes the holder from the recycled view's tag. It then calls
 * bindView to fill that holder. The holder passes between the two methods through the viewHolder
 * field, so bindView depends on getView having just set it for the same row.
 */
package app.payload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.DownloadImageEvent;
import org.obveria.upeers.models.pojo.chat.Message;

@SuppressLint("NewApi")
public class MessageAdapter extends ArrayAdapter<Message> {
    private static final String TAG = MessageAdapter.class.getSimpleName();
    /**
     * The holder of the row currently being bound; getView overwrites it on every call and only
     * bindView reads it.
     */
    private MessageViewHolder viewHolder;
    /**
     * The same list handed to ArrayAdapter in the constructor, read directly by getCount and
     * bindView.
     */
    private List<Message> messages;
    private LayoutInflater inflater;
    /**
     * Constructor
     */
    public MessageAdapter(Context context, List<Message> data) {
        this(context, data, null);
    }
    
    public MessageAdapter(Context context, List<Message> messages, View.OnClickListener clickListener) {
        super(context, R.layout.item_chat_message, messages);
        this.messages = messages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    protected View bindView(int position, View view) {
        final Message chatMessage = messages.get(position);
        // A message counts as sent only when its type equals Message.TYPE_SENT; any other type is
        // drawn as received.
        boolean isMe = chatMessage.getMessageType() == Message.TYPE_SENT;

        LinearLayout layout = (LinearLayout) view;
        if (isMe) {
            layout.setGravity(Gravity.RIGHT);
            viewHolder.textView.setBackgroundResource(R.drawable.ic_chat_msg_me);
            viewHolder.textView.setTextColor(Color.WHITE);
            viewHolder.avatar.setVisibility(View.GONE);
            // The status string has its DATE_TIME placeholder replaced by the formatted time of
            // the message.
            viewHolder.dateTimeView.setText(view.getResources()
                    .getString(R.string.chat_status_message_sent).replace("DATE_TIME", TimeFormatter.formatTimeAgo(chatMessage.getTime())));
        } else {
            layout.setGravity(Gravity.LEFT);
            viewHolder.avatar.setVisibility(View.VISIBLE);
            viewHolder.textView.setBackgroundResource(R.drawable.ic_chat_msg_friend);
            viewHolder.textView.setTextColor(view.getResources().getColor(R.color.halfTransparent));
            viewHolder.dateTimeView.setText(view.getResources()
                    .getString(R.string.chat_status_message_received).replace("DATE_TIME", TimeFormatter.formatTimeAgo(chatMessage.getTime())));
        }

        String message = chatMessage.getBody();
        // For an image message, any #image# markers are stripped from the body, and a fixed prefix
        // is added to form the key passed to the image loader as a thumbnail request.
        if (ImageUrls.isImageUrl(message)) {
            // The image view takes the text bubble's place and gets the same bubble background;
            // the progress bar is hidden in both branches.
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.GONE);
            // A fresh click listener on every bind keeps the tap tied to this row's message after
            // recycling.
            viewHolder.imageView.setOnClickListener(new MessageImageClickListener(this, message));
            UiUtils.loadImage(getContext(), new DownloadImageEvent("obveria_" + message.replaceAll("#image#", ""), viewHolder.imageView, DownloadImageEvent.REQUESTOR_ITEM_IMAGE_THUMB));
            if (isMe) {
                viewHolder.imageView.setBackgroundResource(R.drawable.ic_chat_msg_me);
            } else {
                viewHolder.imageView.setBackgroundResource(R.drawable.ic_chat_msg_friend);
            }
        } else {
            // Every visibility is set in both branches, so a recycled row never keeps the look of
            // its previous message kind.
            viewHolder.textView.setText(StringUtils.cleanText(message));
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.VISIBLE);
        }
        return view;
    }
     
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {            
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            view = inflater.inflate(R.layout.item_chat_message, null);
            viewHolder = new MessageViewHolder();
            viewHolder.avatar = (ImageButton) view.findViewById(R.id.avatar);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar_large);
            viewHolder.textView = (EmojiconTextView) view.findViewById(R.id.text_view);
            viewHolder.dateTimeView = (TextView) view.findViewById(R.id.date_time);
            view.setTag(viewHolder);
        } else {        
            viewHolder = (MessageViewHolder) view.getTag();
        }

        return bindView(position, view);
    }
}
