/*
 * Handles the Cancel button by dismissing the dialog without notifying any listener.
 */
package app.payload;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

	final TitledDatePickerDialog dialog;
	DialogDismissListener(final TitledDatePickerDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter hides the field of the same name, so this dismisses the DialogInterface
		// that the click came from.
		dialog.dismiss();
	}

}
