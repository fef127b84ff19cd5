package app.payload;

/**
 * <p>Advanced Search Fragment holder class.</p>
 *
 */
class AdvancedSearchHolder {

    /**
     * Holder instance
     */
    static final AdvancedSearchFragment instance = new AdvancedSearchFragment();
}
