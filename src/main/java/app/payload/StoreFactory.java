package app.payload;

/**
 * <p>Store factory.</p>
 *
 */
public class StoreFactory {

    /**
     * <p>Instantiate {@link KeyValueStore} instance.</p>
     *
     * @param type {@link StoreAdapterType}.
     * @return {@link KeyValueStore}, or null for adapters without an implementation.
     */
    public static KeyValueStore createStore(StoreAdapterType type) {

        KeyValueStore store = null;

        // Only the shared preferences adapter is built; SQLite and file types return null. A null
        // type throws NullPointerException from the switch.
        switch (type) {

            case ADAPTER_ANDROID_PREF:
                store = new SharedPrefsStore();
                break;

            default:
                break;
        }

        return store;
    }
}
