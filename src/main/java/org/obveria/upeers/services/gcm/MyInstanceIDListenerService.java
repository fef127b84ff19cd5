/*
 * Reacts to a refreshed instance ID token by starting RegistrationIntentService, which fetches,
 * subscribes and stores the new token.
 */
package org.obveria.upeers.services.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
