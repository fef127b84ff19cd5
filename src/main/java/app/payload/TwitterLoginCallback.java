/*
 * Receives the Twitter authorization result for a SocialSignInFragment. On success it re-enables
 * clicks, stores the token and secret with login type 1, then asks for the user's email;
 * TwitterEmailCallback continues to onSocialLogin. On failure the error goes to the fragment's
 * handleError as a RetrofitError.
 */
package app.payload;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import retrofit.RetrofitError;

class TwitterLoginCallback extends Callback<TwitterSession> {
    final SocialSignInFragment fragment;


    TwitterLoginCallback(SocialSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(TwitterException exception) {
        fragment.clickEnabled = true;
        fragment.handleError(RetrofitError.unexpectedError("twitter.com", exception));
    }

    @Override
    public void success(Result<TwitterSession> result) {
        fragment.clickEnabled = true;
        fragment.accessToken = result.data.getAuthToken().token;
        fragment.tokenSecret = result.data.getAuthToken().secret;
        fragment.loginType = 1;
        TwitterAuthClient client = new TwitterAuthClient();
        // The email request uses the SDK's active session rather than result.data.
        client.requestEmail(Twitter.getSessionManager().getActiveSession(), new TwitterEmailCallback(this));
    }
}
