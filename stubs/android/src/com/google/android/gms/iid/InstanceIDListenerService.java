/*
 * Stand-in for Google Play services iid (not served here): the service that hears of token
 * refreshes. Started with the action com.google.android.gms.iid.InstanceID (the app's manifest
 * filter), it calls onTokenRefresh().
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    static final String ACTION = "com.google.android.gms.iid.InstanceID";

    /** The tokens must be fetched again; subclasses do that. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
