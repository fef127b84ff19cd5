/*
 * Handles the comment dialog's buttons. Cancel hides the keyboard and dismisses the dialog. Post
 * stores non-empty text in the CommentView's comment, calls listener.onEdit, then hides the
 * keyboard and dismisses.
 */
package app.payload;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.obveria.upeers.R;

import com.orhanobut.dialogplus.DialogPlus;

final class CommentDialogClickListener implements View.OnClickListener {
	final EditText textInput;
	final Context context;
	final CommentView commentView;
	final CommentListener listener;
	final DialogPlus dialog;

	CommentDialogClickListener(EditText editText, Context context,
			CommentView view, CommentListener commentListener,
			DialogPlus commentDialog) {
		this.textInput = editText;
		this.context = context;
		this.commentView = view;
		this.listener = commentListener;
		this.dialog = commentDialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancel:
			UiUtils.toggleKeyboard(context, textInput,false);
			dialog.dismiss();
			break;
		case R.id.btn_post:
			// Empty text keeps the dialog open and shows the hint as an error on the input.
			if (!StringUtils.isEmpty(textInput.getText().toString())) {
				commentView.getComment().setContent(textInput.getText().toString());
				listener.onEdit(commentView);
				UiUtils.toggleKeyboard(context, textInput,false);
				dialog.dismiss();
			}else{
				textInput.setError(context.getResources().getString(R.string.campaign_comment2_hint));
			}
			break;
		}
	}
}
