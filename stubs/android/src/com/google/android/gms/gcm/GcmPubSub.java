/*
 * Stand-in for Google Play services gcm (not served here): topic subscriptions. There is no
 * push server here: a subscription is recorded in the app's SharedPreferences file
 * "com.google.android.gms.gcm.GcmPubSub", under the token, as a set of topics.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class GcmPubSub {
    static final String PREFS = "com.google.android.gms.gcm.GcmPubSub";
    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    private final Context context;

    private GcmPubSub(Context context) {
        this.context = context;
    }

    public static GcmPubSub getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new GcmPubSub(app != null ? app : context);
    }

    /** Subscribes the token to a topic such as "/topics/global"; extras are not used here. */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        synchronized (GcmPubSub.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            Set<String> topics = new HashSet<>(prefs.getStringSet(registrationToken, new HashSet<String>()));
            topics.add(topic);
            prefs.edit().putStringSet(registrationToken, topics).commit();
        }
    }
}
