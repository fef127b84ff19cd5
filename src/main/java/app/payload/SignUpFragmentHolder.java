package app.payload;

/**
 * Holds the single SignUpFragment returned by getInstance.
 */
class SignUpFragmentHolder {
    static final SignUpFragment instance = new SignUpFragment();
}
