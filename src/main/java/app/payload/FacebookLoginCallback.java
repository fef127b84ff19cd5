/*
 * Receives the Facebook login result for a SocialSignInFragment and re-enables its buttons in
 * every outcome. On success it stores the access token, sets login type 0 and continues with
 * onProfileLoaded. That call happens at once when a current profile exists, or later through
 * FacebookProfileTracker.
 */
package app.payload;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import retrofit.RetrofitError;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SocialSignInFragment fragment;

    FacebookLoginCallback(SocialSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        onLoginResult(loginResult);
    }

    void onLoginResult(LoginResult loginResult) {
        fragment.clickEnabled = true;
        fragment.accessToken = loginResult.getAccessToken().getToken();
        fragment.loginType = 0;
        // The profile may not be loaded yet right after login, so a tracker waits for it.
        if (Profile.getCurrentProfile() == null) {
            fragment.profileTracker = new FacebookProfileTracker(this);
            fragment.profileTracker.startTracking();
        } else {
            fragment.onProfileLoaded(Profile.getCurrentProfile());
        }
    }

    @Override
    public void onCancel() {
        fragment.clickEnabled = true;
    }

    @Override
    public void onError(FacebookException error) {
        fragment.clickEnabled = true;
        // Wrapped as a RetrofitError so the fragment's single error handler also covers SDK
        // failures.
        fragment.handleError(RetrofitError.unexpectedError("facebook.com", error));
    }
}
