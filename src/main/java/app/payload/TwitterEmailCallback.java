/*
 * Ends the Twitter sign-in after the email request. Success and failure both call onSocialLogin
 * with the stored tokens, so a missing email does not stop the login, and the returned email is
 * not used.
 */
package app.payload;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

class TwitterEmailCallback extends Callback<String> {
    final TwitterLoginCallback twitterCallback;


    TwitterEmailCallback(TwitterLoginCallback twitterCallback) {
        this.twitterCallback = twitterCallback;
    }

    @Override
    public void failure(TwitterException e) {
        twitterCallback.fragment.onSocialLogin(twitterCallback.fragment.loginType, twitterCallback.fragment.accessToken, twitterCallback.fragment.tokenSecret);
    }

    @Override
    public void success(Result<String> result) {
        twitterCallback.fragment.onSocialLogin(twitterCallback.fragment.loginType, twitterCallback.fragment.accessToken, twitterCallback.fragment.tokenSecret);
    }
}
