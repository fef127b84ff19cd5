/*
 * Waits for the Facebook profile after login, passes it to the fragment's onProfileLoaded and then
 * stops tracking. Null profile changes are ignored.
 */
package app.payload;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class FacebookProfileTracker extends ProfileTracker {
    final FacebookLoginCallback loginCallback;

    FacebookProfileTracker(FacebookLoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        if (currentProfile != null) {
            loginCallback.fragment.onProfileLoaded(currentProfile);
            loginCallback.fragment.profileTracker.stopTracking();
        }
    }
}
