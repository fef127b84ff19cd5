/*
 * Lists the campaigns stored in the session's browsing history, with no search and no paging. The
 * view comes from a layout without filters, and on each view creation the history is added to the
 * adapter and shown. loadItems replaces the adapter's contents with the history and stops the
 * refresh indicator. The scroll callbacks are empty, so scrolling never loads more.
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

/**
 * A listing of the browsing history.
 */
public class HistoryFragment extends BaseCampaignListFragment {

    public static HistoryFragment getInstance() {
        // Returns the same instance on every call, created once by HistoryFragmentHolder.
        return HistoryFragmentHolder.instance;
    }

    @Override
    protected void loadItems() {
        adapter.clearCampaigns();
        adapter.addCampaigns(session.getHistory());
        refreshLayout.setRefreshing(false);
    }

    @Override
    void setUpActionBar() {
        MainActivity act = (MainActivity) getActivity();
        act.setActionBarVisibility(View.VISIBLE);
        act.setSearchButtonVisibility(View.GONE);
        act.setRightButtonVisibility(View.GONE);
        act.setActionBarTitleRes(R.string.nav_h2_browsing_history);
    }

    protected void reloadHistory() {
        // Adds to whatever the adapter already holds, without clearing first, then redraws the
        // list and stops the refresh indicator.
        adapter.addCampaigns(session.getHistory());
        adapter.notifyDataSetChanged();
        stopRefreshing();
    }

    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate from xml (then hand over the inflated view)
        rootView = inflater.inflate(R.layout.frag_list_campaign_nofilter, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        listView = (ListView) rootView.findViewById(R.id.list_items);
        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onEmptyList();
        reloadHistory();
    }
}
