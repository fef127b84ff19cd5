/*
 * Stand-in for Google Play services gcm (not served here): the receiver the manifest names for
 * com.google.android.c2dm.intent.RECEIVE broadcasts. It starts the app's own service that
 * handles that action (found with PackageManager.queryIntentServices in the app's package) with
 * the broadcast's extras.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GcmListenerService.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent query = new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        ResolveInfo target = services.get(0);
        Intent start = new Intent(GcmListenerService.ACTION_RECEIVE)
                .setComponent(new ComponentName(target.serviceInfo.packageName, target.serviceInfo.name));
        if (intent.getExtras() != null) {
            start.putExtras(intent.getExtras());
        }
        // The service starts with no wake lock held, unlike the real receiver, which is wakeful.
        context.startService(start);
    }
}
