/*
 * Holds one CampaignListFragment, created when this class first initializes.
 */
package app.payload;

class CampaignListFragmentHolder {
    static final CampaignListFragment instance = new CampaignListFragment();
}
