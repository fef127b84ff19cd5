/*
 * Stand-in for Twitter Kit (not served here): Twitter sign-in. There is no Twitter here: sign-in
 * fails with a TwitterException unless a host test has handed in the session the user signs in
 * as, with setSessionForTest(session[, email]). Signing in makes that session the active one
 * (Twitter.getSessionManager()). The e-mail request answers the e-mail handed in with the
 * session, and fails otherwise (as it does for apps without e-mail access).
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static TwitterSession testSession;
    private static String testEmail;

    /** For a host test only: the session the next sign-in succeeds with (null: sign-in fails). */
    public static synchronized void setSessionForTest(TwitterSession session) {
        setSessionForTest(session, null);
    }

    /** For a host test only: as above, with the account's e-mail (null: the request fails). */
    public static synchronized void setSessionForTest(TwitterSession session, String email) {
        testSession = session;
        testEmail = email;
    }

    public TwitterAuthClient() {
    }

    /**
     * Answers through the callback before returning. A null callback fails only when it is used,
     * unlike Twitter Kit, which rejects it at once and answers later via onActivityResult.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        TwitterSession session;
        synchronized (TwitterAuthClient.class) {
            session = testSession;
        }
        if (session == null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
            return;
        }
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        String email;
        synchronized (TwitterAuthClient.class) {
            email = session != null && session == testSession ? testEmail : null;
        }
        if (session == null) {
            callback.failure(new TwitterException("No session"));
        } else if (email == null) {
            callback.failure(new TwitterException("E-mail access is not granted to this app"));
        } else {
            callback.success(new Result<>(email));
        }
    }

    /** authorize answers at once, so no sign-in result is ever pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
