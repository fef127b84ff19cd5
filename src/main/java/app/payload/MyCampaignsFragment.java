/*
 * Lists the current user's campaigns with a filter. When the view is created, the fragment
 * registers as the filter view's listener and loads from the server. MyCampaignsCallback fills the
 * adapter and reapplies filterValue. onIndexSelected stores the chosen index and filters the items
 * already shown. Both scroll hooks are empty, so there is no paging. A single instance is shared
 * through MyCampaignsFragmentHolder.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.network.rest.WSResult;
import org.obveria.upeers.view.FilteringCampaign;

import retrofit.Callback;

public class MyCampaignsFragment extends BaseCampaignListFragment implements IndexSelectedListener   {
    FilteringCampaign filterView;

    Callback<WSResult<CampaignFull>> campaignCallback;

    /**
     * Starts at 0 and is kept across loads, since it is a field of the shared instance.
     */
    int filterValue = 0;

    public MyCampaignsFragment() {
        super();

        // One callback is created per instance and reused for every request.
        campaignCallback = new MyCampaignsCallback(this);
    }

    public static MyCampaignsFragment getInstance() {
        return MyCampaignsFragmentHolder.instance;
    }

    @Override
    void setUpActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        activity.setActionBarVisibility(View.VISIBLE);
        activity.setSearchButtonVisibility(View.GONE);
        activity.setRightButtonVisibility(View.GONE);

        activity.setActionBarTitleRes(R.string.nav_h2_my_campaigns);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // DO NOT LOAD MORE WHEN SCROLL
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // DO NOT LOAD MORE WHEN SCROLL
    }

    @Override
    protected void loadItems() {
        requestManager.listCampaigns(account.getAid(), account.getToken(), campaignCallback);
    }

    @Override
    public void onIndexSelected(int index) {
        // Stored before filtering, so a later server response reapplies the same index.
        this.filterValue = index;
        adapter.getFilter().filter(String.valueOf(this.filterValue));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_listcampaign_filter, container, false);

        filterView = (FilteringCampaign) rootView.findViewById(R.id.filter);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        listView = (ListView) rootView.findViewById(R.id.list_items);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is registered before the first load, so a selection made during the request
        // is kept in filterValue.
        filterView.setOnFilterMyCampaignsListener(this);

        onEmptyList();
        loadItems();
    }

}
