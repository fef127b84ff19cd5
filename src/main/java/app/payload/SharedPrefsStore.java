/*
 * Implements KeyValueStore with Android SharedPreferences taken from the application context in
 * private mode. A null prefName selects the SYSTEM_PREFERENCE file. Each put opens an editor,
 * writes a single key and saves with apply. Missing keys read as null for strings, -1 for ints and
 * false for booleans.
 */
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

import org.obveria.upeers.UPeersApp;

/**
 * <p>Shared Preferences key-value storage.</p>
 *
 */
public class SharedPrefsStore implements KeyValueStore {

    @Override
    public String getString(String prefName, String key) {

        // Returns null for a missing key, which SessionStore's getters treat as nothing stored.
        return UPeersApp.getAppContext().getSharedPreferences((prefName == null ?
            KeyValueStore.SYSTEM_PREFERENCE : prefName), Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public synchronized void putInt(String prefName, String key, int value) {

        SharedPreferences preferences = UPeersApp.getAppContext().getSharedPreferences(
            (prefName == null ? KeyValueStore.SYSTEM_PREFERENCE : prefName), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after the put sees the new value.
        editor.apply();
    }

    @Override
    public void putString(String prefName, String key, String value) {

        SharedPreferences preferences = UPeersApp.getAppContext().getSharedPreferences(
            (prefName == null ? KeyValueStore.SYSTEM_PREFERENCE : prefName), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        // An empty value removes the key instead of storing it, so a later getString returns null.
        if (StringUtils.isEmpty(value)) {
            editor.remove(key);

        } else {
            editor.putString(key, value);
        }

        editor.apply();
    }

    @Override
    public synchronized void putBoolean(String prefName, String key, boolean value) {

        SharedPreferences preferences = UPeersApp.getAppContext().getSharedPreferences(
            (prefName == null ? KeyValueStore.SYSTEM_PREFERENCE : prefName), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public int getInt(String prefName, String key) {

        // The -1 default matches the not-loaded sentinel that SessionStore.getLoginType checks
        // for.
        return UPeersApp.getAppContext().getSharedPreferences((prefName == null ?
            KeyValueStore.SYSTEM_PREFERENCE : prefName), Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Override
    public boolean getBoolean(String prefName, String key) {

        // A missing key reads as false, so a fresh install reports isIntroShown as false unless set
        // to true.
        return UPeersApp.getAppContext().getSharedPreferences((prefName == null ?
            KeyValueStore.SYSTEM_PREFERENCE : prefName), Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
