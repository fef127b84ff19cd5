/*
 * Callbacks a CommentView sends for like, report and edit actions.
 */
package app.payload;

public interface CommentListener {
    void onReport(CommentView commentView);
    void onLike(CommentView commentView);
    void onEdit(CommentView commentView);
}
