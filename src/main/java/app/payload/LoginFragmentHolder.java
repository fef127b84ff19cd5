/*
 * Holds one LoginFragment, created when this class first initializes.
 */
package app.payload;

class LoginFragmentHolder {
    static final LoginFragment instance = new LoginFragment();
}
