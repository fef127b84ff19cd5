package app.payload;

/**
 * Store adapter types.
 */
public enum StoreAdapterType {

    /**
     * Shared Preferences adapter.
     */
    ADAPTER_ANDROID_PREF,

    /**
     * SQLite adapter.
     */
    ADAPTER_SQLITE,

    /**
     * Simple file-cache adapter.
     */
    ADAPTER_FILE
}
