/*
 * Callback that receives the date confirmed in TitledDatePickerDialog.
 */
package app.payload;

import java.util.Date;

public interface OnDateSelectedListener {
	public void onDateSelected(Date date);
}
