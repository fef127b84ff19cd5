/*
 * Turns timestamps into short relative-age strings built from app string resources, and formats or
 * parses dates with US-locale SimpleDateFormat patterns. formatDateText tries several patterns in
 * turn and passes any parsed date to formatTimeAgo. formatDateSlashes gives the year/month/day
 * form used for expiry dates.
 */
package app.payload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;

/**
 * Operations with the date and time
 * 
 */
public class TimeFormatter {

	public static String formatTimeAgo(long time) {
		return formatTimeAgo(time, true);
	}

	/**
	 * Counts whole seconds since time and chooses the unit by threshold: under 60 gives seconds,
	 * under 3600 gives minutes, under 86400 gives hours, and anything larger gives days, each
	 * count truncated. For example, 5400 seconds gives 1 with the hours string. A future time
	 * gives a negative count in the seconds branch, and showAgo false uses the short unit strings
	 * without ago.
	 */
	public static String formatTimeAgo(long time, boolean showAgo) {
		long diff = (System.currentTimeMillis() - time) / 1000;
		if (diff < 60) {
			String text = showAgo ? "%1$d %2$s %3$s" : "%d %s";

			return showAgo ? String.format(text, diff,
					UPeersApp.getAppContext().getString(R.string.second), UPeersApp
							.getAppContext().getString(R.string.ago)) : String
					.format(text, diff, UPeersApp
							.getAppContext().getString(R.string.time_s));
		} else if (diff >= 60 && diff < 3600) {
			String text = showAgo ? "%1$d %2$s %3$s" : "%d %s";
			return showAgo ? String.format(text, diff / 60,
					UPeersApp.getAppContext().getString(R.string.minutes), UPeersApp
							.getAppContext().getString(R.string.ago)) : String
					.format(text, diff / 60, UPeersApp
							.getAppContext().getString(R.string.time_min));
		} else if (diff >= 3600 && diff < 86400) {
			String text = showAgo ? "%1$d %2$s %3$s" : "%d %s";
			return showAgo ? String.format(text, diff / 3600,
					UPeersApp.getAppContext().getString(R.string.hours), UPeersApp
							.getAppContext().getString(R.string.ago)) : String
					.format(text, diff / 3600, UPeersApp
							.getAppContext().getString(R.string.time_h));
		} else {
			String text = showAgo ? "%1$d %2$s %3$s" : "%d %s";
			return showAgo ? String.format(text, diff / 86400,
					UPeersApp.getAppContext().getString(R.string.days), UPeersApp
							.getAppContext().getString(R.string.ago)) : String
					.format(text, diff / 86400, UPeersApp
							.getAppContext().getString(R.string.time_d));
		}
	}

	

	/**
	 * Empty or null input gives an empty string. It tries a numeric-zone pattern first, then
	 * appends PDT and tries a zone-name pattern, then a dash pattern. parse reads from the start
	 * of the text, so in the dash pattern the appended zone is ignored. If all three fail, it
	 * returns the Now string.
	 */
	public static String formatDateText(String dateValue) {
		String result = "";
		if (!StringUtils.isEmpty(dateValue)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss ZZZZZ", Locale.US);
			Date date = null;
			try {
				date = dateFormat.parse(dateValue);
				result = formatTimeAgo(date);
			} catch (ParseException e) {

				try {
					dateFormat = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss z", Locale.US);
					date = dateFormat.parse(dateValue + " PDT");
					result = formatTimeAgo(date);
				} catch (ParseException e1) {

					try {
						dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.US);
						date = dateFormat.parse(dateValue + " PDT");
						result = formatTimeAgo(date);
					} catch (ParseException ex) {
						result = UPeersApp.getAppContext().getResources().getString(R.string.Now);
					}

				}

			}

		}
		return result;
	}

	public static String formatTimeAgo(Date date) {

		return date == null ? "" : formatTimeAgo(date.getTime(), true);
	}

	/**
	 * A null date returns null, and each call builds its own formatter.
	 */
	public static String formatDate(Date date, String format) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
		return dateFormat.format(date);
	}

	public static String formatDateSlashes(Date date) {
		return formatDate(date, "yyyy/MM/dd");
	}

}
