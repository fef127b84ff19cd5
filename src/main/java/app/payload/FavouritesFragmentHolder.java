/*
 * Holds one FavouritesFragment, created when this class first initializes.
 */
package app.payload;

class FavouritesFragmentHolder {
    static final FavouritesFragment instance = new FavouritesFragment();
}
