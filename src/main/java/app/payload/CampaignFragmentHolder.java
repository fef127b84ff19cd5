/*
 * Holds one CampaignListFragment, created when this class first initializes.
 */
package app.payload;

class CampaignFragmentHolder {
    static final CampaignListFragment instance = new CampaignListFragment();
}
