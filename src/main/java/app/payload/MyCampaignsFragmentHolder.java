/*
 * Holds one MyCampaignsFragment, created when this class first initializes.
 */
package app.payload;

class MyCampaignsFragmentHolder {
    static final MyCampaignsFragment instance = new MyCampaignsFragment();
}
