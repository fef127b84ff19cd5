/*
 * Caches one chat row's child views; getView fills it once per inflated row and stores it in the
 * row's tag.
 */
package app.payload;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

class MessageViewHolder {
    ImageButton avatar;
    ImageView imageView;
    ProgressBar progressBar;
    EmojiconTextView textView;
    TextView dateTimeView;
}
