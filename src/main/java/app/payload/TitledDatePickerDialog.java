/*
 * Date picker dialog with a fixed title from a string resource and its own OK and Cancel buttons.
 * The date field starts at the given date and changes with every picker change; OK passes it to
 * the OnDateSelectedListener through DateConfirmListener, and Cancel only dismisses. The
 * framework's date-set callback is a no-op.
 */
package app.payload;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Date;

import org.obveria.upeers.R;

public class TitledDatePickerDialog extends DatePickerDialog {

	private String title = "";
	private Context context;

	/**
	 * Package-private so that DateConfirmListener can read the latest picked date.
	 */
	Date date;

	@Deprecated
	@SuppressWarnings("deprecation")
	public TitledDatePickerDialog(Context context, int title, Date date,
			OnDateSelectedListener listener
			) {
		// The deprecated getters count years from 1900, so 1900 is added back; getMonth is
		// zero-based, like the dialog's month.
		super(context, new NoOpDateSetListener(),  date.getYear()+1900, date.getMonth(), date.getDate() );
		this.context = context;
		// title is a string resource id, resolved here once.
		this.title = context.getResources().getString(title);
		this.date = date;
		// The parent's constructor ran before the title was set, so it is shown here.
		setTitle(this.title);
		this.setCanceledOnTouchOutside(false);
		this.setButton(BUTTON_POSITIVE,
				context.getResources().getString(R.string.OK),
				new DateConfirmListener(this, listener));
		this.setButton(BUTTON_NEGATIVE,
				context.getResources().getString(R.string.CANCEL),
				new DialogDismissListener(this));
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public void onDateChanged(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		// init also registers this dialog again as the picker's date-change listener.
		view.init(year, monthOfYear, dayOfMonth, this);
		// Builds the date at local midnight; the deprecated constructor expects years since 1900
		// and a zero-based month.
		date = new Date(year-1900, monthOfYear, dayOfMonth);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Ignores the argument and always shows the stored resource title, so no later setTitle
		// call can change it.
		super.setTitle(this.title);
	}

}
