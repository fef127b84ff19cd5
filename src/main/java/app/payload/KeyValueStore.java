package app.payload;

/**
 * <p>Abstract KeyValue storage delegate methods.</p>
 *
 */
public interface KeyValueStore {

    /**
     * <p>Put int value.</p>
     *
     * @param prefName Preference name.
     * @param key      Value key.
     * @param value    Value.
     */
    void putInt(String prefName, String key, int value);

    /**
     * <p>Put string value.</p>
     *
     * @param prefName Preference name.
     * @param key      Value key.
     * @param value    Value.
     */
    void putString(String prefName, String key, String value);

    /**
     * <p>Put boolean value.</p>
     *
     * @param prefName Preference name.
     * @param key      Value key.
     * @param value    Value.
     */
    void putBoolean(String prefName, String key, boolean value);

    /**
     * <p>Get int value.</p>
     *
     * @param prefName Preference name.
     * @param key      Value key.
     * @return Value.
     */
    int getInt(String prefName, String key);

    /**
     * <p>Get string value.</p>
     *
     * @param prefName Preference name.
     * @param key      Value key.
     * @return Value.
     */
    String getString(String prefName, String key);

    /**
     * <p>Get boolean value.</p>
     *
     * @param prefName Preference name.
     * @param key      Value key.
     * @return Value.
     */
    boolean getBoolean(String prefName, String key);

    /**
     * System P&S.
     */
    static final String SYSTEM_PREFERENCE = "hl_pref_sys_";

    /**
     * GCM token key.
     */
    static final String KEY_TOKEN = "c_gcm_token";

    /**
     * First run key.
     */
    static final String KEY_FIRST = "c_first";

    /**
     * Last used location key.
     */
    static final String KEY_LAST_LOC = "c_my_location";

    /**
     * Last login type key.
     */
    static final String KEY_LOGIN = "c_login_type";

    /**
     * User account session key.
     */
    static final String KEY_SS_USR = "c_ss_account";

    /**
     * User favourites list session key.
     */
    static final String KEY_FAVOURITES = "c_my_favourites";

    /**
     * History list key.
     */
    static final String KEY_HISTORY = "c_browsring_history";

    /**
     * Saved data session key.
     */
    static final String KEY_SAVED = "c_saved_data";
}
