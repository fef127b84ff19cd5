/*
 * Stand-in for Twitter Kit (not served here): the kit's entry point: the session manager and
 * sign-out.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterSession;

public class Twitter {
    private static final SessionManager<TwitterSession> SESSIONS = new SessionManager<>();

    private Twitter() {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSIONS;
    }

    public static void logOut() {
        SESSIONS.clearActiveSession();
    }
}
