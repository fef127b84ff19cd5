package app.payload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.obveria.upeers.activities.MainActivity;

/**
 * Receives the end of the GCM registration while the main screen is in front.
 */
public class RegistrationReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public RegistrationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outcome is read from the default preferences, not from the intent; a missing flag
        // counts as failed.
        boolean sent = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false);
        // Only logs the outcome; nothing in the UI changes.
        Logger.logInfo(activity.getLocalClassName(), sent ? "GCM token registered" : "GCM registration failed");
    }
}
