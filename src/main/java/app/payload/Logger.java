/*
 * Logging facade whose methods accept a tag and message but do nothing; logError always returns 0.
 */
package app.payload;

public class Logger {

	public static void logDebug(String tag, String msg) {
	}

	public static void logInfo(String tag, String msg) {
	}
	
	public static void logWarn(String tag, String msg) {
	}
	
	public static int logError(String tag, String msg, Throwable tr) {
		return 0;
	}
}
