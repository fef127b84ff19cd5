/*
 * Turns a radio-button choice into an index and passes it to the FilteringCampaign view's
 * filterListener, if one is set.
 */
package app.payload;

import android.widget.RadioGroup;

import org.obveria.upeers.R;
import org.obveria.upeers.view.FilteringCampaign;

public class CampaignFilterListener implements RadioGroup.OnCheckedChangeListener {
    final FilteringCampaign filterView;
    
    public CampaignFilterListener(FilteringCampaign filterView) {
        this.filterView = filterView;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The ids map as active 0, inactive 1, delete 2 and sold 3; any other id, including -1
        // when the group is cleared, leaves the index at 0.
        int index = 0;
        if (checkedId == R.id.opt_active) {
            index = 0;
        } else if (checkedId == R.id.opt_inactive) {
            index = 1;
        } else if (checkedId == R.id.opt_sold) {
            index = 3;
        } else if (checkedId == R.id.option_delete) {
            index = 2;
        }
        if (filterView.filterListener != null) {
            filterView.filterListener.onIndexSelected(index);
        }
    }
}
