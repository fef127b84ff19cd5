/*
 * Keeps one process-wide factory holding the first Context it is given, and builds ChatStorage
 * implementations from a StoreAdapterType using that context.
 */
package app.payload;

import android.content.Context;

/**
 * factory to create different chat storage
 */
public class StorageFactory {

    private final Context context;
    static StorageFactory instance;

    private StorageFactory(Context context) {

        // A null context is refused, so the call that first creates the instance must pass one.
        if (null == context)
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        this.context = context;
    }

    public static StorageFactory getInstance(Context context) {

        // Later calls return the first instance and ignore their own context argument.
        if (null == instance) {
            instance = new StorageFactory(context);
        }
        return instance;

    }

    /**
     * Creates a storage for the specified adapter type
     *
     * @param type{@link StoreAdapterType}
     * @return a storage adapter
     */
    public ChatStorage createStorage(StoreAdapterType type) {

        ChatStorage storage = null;
        switch (type) {
            case ADAPTER_ANDROID_PREF:
                storage = new PreferenceChatStorage(this.context);
                break;
            case ADAPTER_FILE:
                storage = new FileChatStorage(context);
                break;
            // Any type without a case leaves storage null, and a null type throws when switched
            // on.
            default:
                break;
        }
        return storage;
    }
}
