/*
 * Displays one comment with its author, date, content and like count, and routes button clicks to
 * a CommentListener. The constructor inflates the layout into the view itself and wires the child
 * views and click listeners. Nothing is shown until setComment supplies a non-null Comment, which
 * triggers bindComment. Whether the edit or the report button appears depends on ownership,
 * computed from the account read once in the constructor.
 */
package app.payload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.Comment;

public class CommentView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = CommentView.class.getSimpleName();
    ToggleButton likeButton;
    Button commentButton;
    Button editButton;
    Button reportButton;
    TextView userNameView;
    TextView contentView;
    TextView dateView;
    TextView likeCountView;
    CommentListener commentListener;
    Comment comment;
    boolean isOwner;
    Account account;
    boolean isLoggedIn;
    
    public CommentView(Context context) {
        this(context, null);
    }
    
    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comment_view, this, true);
        setBackgroundDrawable(getResources().getDrawable(android.R.color.white));
        account = UPeersApp.getPrefs().getAccount();
        // Fixed at construction, so a later sign-in does not change which buttons bindComment
        // shows on this view.
        isLoggedIn = account != null;
        findViews();
        setClickListeners();
    }
    
    private void findViews() {
        likeButton = (ToggleButton) findViewById(R.id.btn_like);
        commentButton = (Button) findViewById(R.id.btn_comment);
        editButton = (Button) findViewById(R.id.btn_edit);
        reportButton = (Button) findViewById(R.id.btn_report);
        userNameView = (TextView) findViewById(R.id.user_name);
        dateView = (TextView) findViewById(R.id.comment_date);
        contentView = (TextView) findViewById(R.id.comment_content);
        likeCountView = (TextView) findViewById(R.id.like_count);
    }
    
    private void setClickListeners() {
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }
    
    /**
     * With a like count of 3, the text becomes 3 followed by a space and the like string.
     */
    private void setLike(int likeCount) {
        likeCountView.setText(String.format("%1$d %2$s", likeCount,
                getContext().getString(R.string.like)));
    }
    
    public void bindComment() {
        // Requires a non-null comment, which setComment checks before calling. A user owns the
        // comment when signed in and the usernames compare equal. Owners see edit but not report;
        // everyone else sees report but not edit.
        isOwner = isLoggedIn && StringUtils.areEqual(comment.getUsername(), account.getUserName());
        editButton.setVisibility(isOwner ? VISIBLE : GONE);
        reportButton.setVisibility(!isOwner ? VISIBLE : GONE);
        userNameView.setText(comment.getUsername());
        dateView.setText(comment.getCreateDate());
        contentView.setText(comment.getContent());
        setLike(comment.getLike());
        // if no like, never set state true
        if (comment.getLike() == 0) {
            // The reset is written into the Comment object itself, so it persists beyond this
            // view.
            comment.setUserLikeState(0);
        }

        // Only a state of exactly 1 checks the like button; any other value unchecks it.
        if (comment.getUserLikeState() == 1) {
            likeButton.setChecked(true);
        } else {
            likeButton.setChecked(false);
        }
    }
    
    public Comment getComment() {
        return comment;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_like:
            if (commentListener != null) {
                commentListener.onLike(this);
            }
            break;
        case R.id.btn_edit:
            // Edit opens a dialog built by CampaignView from this view and the current listener;
            // unlike the like and report branches, the listener is passed on even when null.
            CampaignView.createCommentDialog(getContext(), this, commentListener).show();
            break;
        case R.id.btn_report:
            if (commentListener != null) {
                commentListener.onReport(this);
            }
            break;
        }
    }
    
    /**
     * The comment is stored even when null but bound only when non-null, so passing null leaves
     * the previous text and buttons on screen.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
        if (comment != null) {
            bindComment();
        }
    }
    
    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }
}
