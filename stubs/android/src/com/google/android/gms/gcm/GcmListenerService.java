/*
 * Stand-in for Google Play services gcm (not served here): the service that receives push
 * messages. Started with the action com.google.android.c2dm.intent.RECEIVE (by GcmReceiver), it
 * hands the intent's extras to onMessageReceived(extras.getString("from"), extras). It calls it
 * on the thread that runs onStartCommand (the real one uses a worker thread).
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                onMessageReceived(extras.getString("from"), extras);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
