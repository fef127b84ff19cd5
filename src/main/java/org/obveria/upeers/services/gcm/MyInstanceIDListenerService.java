package org.obveria.upeers.services.gcm;

import android.content.Intent;

import common.InstanceIdListenerService;

public class MyInstanceIDListenerService extends InstanceIdListenerService {

    @Override
    public void onTokenRefresh() {
        // A refreshed token is registered again through the same intent service used at first
        // registration.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
