/*
 * Keeps only the campaigns in the adapter's full list whose state equals the number in the filter
 * text, then publishes them as the adapter's visible list.
 */
package app.payload;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.models.pojo.campaign.Campaign;

class CampaignFilter extends Filter {
    final CampaignAdapter adapter;
    
    CampaignFilter(CampaignAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * android.widget.Filter runs this off the UI thread, so it only reads allCampaigns and builds
     * a new list; the adapter itself is changed in publishResults.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected FilterResults performFiltering(CharSequence input) {
        final FilterResults results = new FilterResults();
        // We implement here the filter logic
        ArrayList<Campaign> filterList = new ArrayList<Campaign>();            
        // Text that does not parse as an int, and a null input whose toString throws, are both
        // caught, so both filter for state 0.
        int state = 0;
        try {
            state = Integer.parseInt(input.toString());
        } catch (Exception ignore) {
        }
        // Reads allCampaigns, so at least one add must have run before filtering.
        for (int i = 0; i < adapter.allCampaigns.size(); i++) {
            final Campaign campaign = adapter.allCampaigns.get(i);
            if (state == campaign.getState()) {
                filterList.add(campaign);
            }
        }
        results.count = filterList.size();
        results.values = filterList;

        return results;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        // The result replaces filteredCampaigns outright while allCampaigns stays whole, so a
        // later filter still sees every campaign.
        adapter.filteredCampaigns = (List<Campaign>) results.values;
        adapter.notifyDataSetChanged();          
    }
}
