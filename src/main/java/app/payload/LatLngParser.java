/*
 * Parses "lat,lng" text such as "12.5,-3.25" into a LatLng. Empty text, fewer than two parts or a
 * bad number give null.
 */
package app.payload;

import com.google.android.gms.maps.model.LatLng;

public class LatLngParser {

	public static LatLng parseLatLng(String text) {
		LatLng result = null;
		if (!StringUtils.isEmpty(text)) {
			String[] latLng = text.split(",");
			if (latLng.length > 1) {
				try {
					result = new LatLng(Double.parseDouble(latLng[0]),
							Double.parseDouble(latLng[1]));
				} catch (Exception ignore) {

				}
			}
		}
		return result;
	}
}
