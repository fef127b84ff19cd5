/*
 * Handles the OK button of TitledDatePickerDialog by passing the dialog's current date to an
 * optional callback and then dismissing.
 */
package app.payload;

import android.content.DialogInterface;

class DateConfirmListener implements DialogInterface.OnClickListener{

	final TitledDatePickerDialog dialog;
	final OnDateSelectedListener callback;

	DateConfirmListener(final TitledDatePickerDialog dialog,
			final OnDateSelectedListener callback){
		this.dialog = dialog;
		this.callback = callback;
	}
	public void onClick(DialogInterface dialogInterface, int which) {
		if (callback != null){
			// The date is read at click time, so the callback gets the last value set in
			// onDateChanged rather than the value the dialog started with.
			callback.onDateSelected(dialog.date);
		}
		dialogInterface.dismiss();
	}
}
