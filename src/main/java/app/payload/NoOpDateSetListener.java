/*
 * Date-set callback that ignores the chosen date and only fills DatePickerDialog's required
 * listener slot.
 */
package app.payload;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class NoOpDateSetListener implements DatePickerDialog.OnDateSetListener{
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
	}
}
