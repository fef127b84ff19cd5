/*
 * Holds one NumberFormat for the default locale, created when the class loads and shared by all
 * callers.
 */
package app.payload;

import java.text.NumberFormat;

public class PriceFormat {

	public static NumberFormat numberFormat = NumberFormat.getInstance();
	
}
