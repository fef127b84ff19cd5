/*
 * Holds one ProfileFragment, created the first time this field is read and shared by every later
 * access.
 */
package app.payload;

class ProfileFragmentHolder {
    static final ProfileFragment instance = new ProfileFragment();
}
