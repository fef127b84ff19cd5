/*
 * Shows a spinning progress wheel in an untitled dialog with a transparent window that the user
 * cannot cancel. show starts the wheel after the dialog appears, and dismiss stops it before the
 * dialog closes.
 */
package app.payload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import org.obveria.base.view.ProgressWheel;
import org.obveria.upeers.R;

public class LoadingDialog extends Dialog {

	ProgressWheel progressWheel;

	public LoadingDialog(Context context) {
		super(context);
		// requestFeature has to run before setContentView; once content has been added, the window
		// throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simple_wait);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Looked up in the layout inflated above; if the layout lacks this id, findViewById gives
		// null and show or dismiss would fail when they reach the wheel.
		progressWheel = (ProgressWheel) findViewById(ViewIds.progressBar);
		// The back key and touches outside do not close it; only a dismiss call does.
		this.setCancelable(false);
	}

	private void startSpinning() {
		progressWheel.startSpinning();
	}

	private void stopSpinning() {
		progressWheel.stopSpinning();
	}

	@Override
	public void dismiss() {
		stopSpinning();
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
		startSpinning();
	}

}
