package org.obveria.upeers.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendServer;

/**
 * The app's host for the start command: launches the manifest's launcher activity with the real
 * UPeersApp, as a device does, follows each activity that starts, writes a PNG of each screen it
 * reaches under target/screens/ and prints the activity and its visible fragment; it creates and
 * starts the services the app starts. On the
 * introduction it taps the page action, as a user would, to go on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // A null backend means another process already serves port 8080. It is left running at the
        // end.
        BackendServer backend = null;
        try {
            backend = BackendServer.start(8080);
        } catch (BindException running) {
            System.out.println("backend already running on 8080");
        }
        // Granted at install on a device; the Facebook SDK's share dialog checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // No Google advertising-id service is installed here for the SDK's event logging to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // One pass per screen, following each started activity until one starts nothing. The
        // screen count numbers the PNG files from 1.
        for (int screen = 1; activity != null; screen++) {
            // Services the previous screen asked for are started before this one settles, so their
            // work runs alongside it.
            startServices();
            settle(activity);
            report(activity, screen);
            // Only the introduction has this view; tapping it moves on to the main screen.
            if (activity.findViewById(R.id.txt_navigation_text) != null) {
                activity.findViewById(R.id.txt_navigation_text).performClick();
            }
            // Only the first activity started is followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Creates and starts each service the app has asked for, as the system does.
     */
    static void startServices() throws ClassNotFoundException {
        // Drains the queue, so a service started during another's start is also picked up.
        for (Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); service != null;
                service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            System.out.println("SERVICE " + service.getComponent().getShortClassName());
            // Flags 0 and start id 1 are used for every service.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /**
     * Runs the main looper, its clock going on as a device's does (Picasso's dispatcher hands
     * loaded images over on a delay), until the activity has finished or started another one, and
     * its requests have had time to answer.
     */
    static void settle(Activity activity) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s of looper time and 3 s of wall time. The sleep
        // gives request threads real time to answer.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static void report(Activity activity, int screen) throws IOException {
        String fragment = "";
        if (activity instanceof FragmentActivity) {
            Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
            fragment = f == null ? "" : " / " + f.getClass().getSimpleName();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, which a decor view that was never laid out reports,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getSimpleName() + fragment
                + (activity.isFinishing() ? " (finished)" : "") + " -> " + png);
    }
}
