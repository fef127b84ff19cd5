/*
 * Obtains a push registration token on the IntentService worker thread, subscribes it to every
 * topic in TOPICS, then records the outcome. Success sets the "sentTokenToServer" flag in default
 * shared preferences and saves the token in the app prefs. Failure clears that flag. In both cases
 * a local "registrationComplete" broadcast follows, so listeners can read the flag afterwards.
 */
package org.obveria.upeers.services.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;

import org.obveria.upeers.UPeersApp;

import app.payload.Logger;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    /**
     * Each name is prefixed with "/topics/" when subscribing, matching the prefix the listener
     * service checks on incoming messages.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        // The string names the worker thread that runs onHandleIntent.
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            Logger.logDebug("RegIntentService", "GCM Registration Token received");

            handleToken(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Reached only if getToken and every subscription succeed; an exception from either
            // skips to the catch, leaving the previously stored token untouched.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            UPeersApp.getPrefs().setGcmToken(token);
        } catch (Exception e) {
            Logger.logError("RegIntentService", "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void handleToken(String token) {
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
