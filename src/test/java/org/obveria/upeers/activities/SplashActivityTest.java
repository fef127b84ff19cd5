package org.obveria.upeers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.payload.Await;
import app.payload.WithBackend;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithBackend {

    /**
     * Returns null when the splash finished without starting anything.
     */
    static Intent nextStarted(SplashActivity splash) throws Exception {
        Await.until(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensIntroduction() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intro is not yet marked as shown, so it comes before main.
        assertEquals(IntroductionActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsGenericErrorAndCloses() throws Exception {
        // With the server down the load fails. It is started again in finally, so the rest of the
        // class and its teardown find a server on 8080.
        server.stop();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertNull(nextStarted(splash));
            assertEquals(splash.getString(R.string.exception_message_generic), ShadowToast.getTextOfLatestToast());
        } finally {
            server = BackendServer.start(8080);
        }
    }

    @Test
    public void loadsDataThenOpensMain() throws Exception {
        // With the intro marked as shown, the splash loads data and opens main. The counts are
        // those the backend serves.
        UPeersApp.getPrefs().setIntroShown(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, UPeersApp.getPrefs().getCategories().size());
        assertEquals(3, UPeersApp.getPrefs().getSubGroups().size());
        assertTrue(UPeersApp.getPrefs().getSavedCampaigns().size() > 0);
    }
}
