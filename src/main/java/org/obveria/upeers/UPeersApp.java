package org.obveria.upeers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.obveria.upeers.services.MessagingService;

import app.payload.ChatStorage;
import app.payload.SessionData;
import app.payload.SessionDataBuilder;
import app.payload.StorageFactory;
import app.payload.StoreAdapterType;

/**
 * The application: holds the context, the session and the chat storage for the whole app.
 */
public class UPeersApp extends Application {

    static Context appContext;

    static SessionData prefs;

    static ChatStorage fileStore;

    /**
     * The user whose chat box is open, if any.
     */
    static String currentChatFriend;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Both are rebuilt lazily on first use after each process start.
        prefs = null;
        fileStore = null;
        // The messaging service is started with the application, before any activity.
        startService(new Intent(this, MessagingService.class));
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Synchronized so concurrent first calls build a single instance.
     */
    public static synchronized SessionData getPrefs() {
        if (prefs == null) {
            prefs = new SessionDataBuilder().withAdapter(StoreAdapterType.ADAPTER_ANDROID_PREF).build();
        }
        return prefs;
    }

    public static synchronized ChatStorage getFileStore() {
        if (fileStore == null) {
            // Uses appContext, so it must not be called before onCreate.
            fileStore = StorageFactory.getInstance(appContext).createStorage(StoreAdapterType.ADAPTER_FILE);
        }
        return fileStore;
    }

    public static boolean checkPlayServices(Activity activity) {
        // True only for SUCCESS; any other result, even a fixable one, counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public static String getCurrentChatFriend() {
        return currentChatFriend;
    }

    /**
     * ChatBoxActivity sets this on resume and clears it to null on pause.
     */
    public static void setCurrentChatFriend(String friend) {
        currentChatFriend = friend;
    }
}
