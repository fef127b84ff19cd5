package app.payload;

/**
 * Holds one shared ProfileFragment created when the class is first used.
 */
class ServiceHolder {
    static final ProfileFragment service = new ProfileFragment();
}
