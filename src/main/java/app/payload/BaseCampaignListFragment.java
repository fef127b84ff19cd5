/*
 * Shared base for screens that show a refreshable campaign list. onViewCreated creates a
 * CampaignAdapter, attaches it to listView and registers this fragment for scroll, refresh and
 * campaign-selection events. A pull-to-refresh calls the subclass's loadItems. Picking a campaign
 * opens it and records it in the session's browsing history.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.pojo.campaign.Campaign;

/**
 * <p>Base fragment for screens showing a refreshable campaign list.</p>
 */
public abstract class BaseCampaignListFragment extends BaseFragment implements AbsListView
    .OnScrollListener, CampaignSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    protected abstract void loadItems();

    protected void stopRefreshing() {
        // Stops the swipe spinner; subclasses call this once loading has finished.
        refreshLayout.setRefreshing(false);
    }

    protected void onEmptyList() {

    }

    /*** Handlers ***/

    @Override
    public void onRefresh() {
        loadItems();
    }

    @Override
    public void onCampaignSelected(Campaign campaign) {

        /*** 1. Open campaign **/

        UiUtils.openCampaign(getActivity(), CampaignViewActivity.class, campaign);

        /*** 2. Add campaign to the browsing history **/

        if (session.getHistory() == null) {
            session.setHistory(new ArrayList<Campaign>());
        }

        // contains relies on Campaign equality, so a campaign seen before is not added a second
        // time.
        if (!session.getHistory().contains(campaign)) {
            session.getHistory().add(campaign);
        }

        // The history list was changed in place, so it is passed back through setHistory for the
        // session's setter to run again with the updated list; SessionStore uses that call to
        // write the list to its store.
        session.setHistory(session.getHistory());
    }

    /**
     * List adapter.
     */
    protected CampaignAdapter adapter;

    /**
     * List view
     */
    protected ListView listView;

    /**
     * Swipe refresh layout
     */
    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // listView and refreshLayout are dereferenced below, so the subclass must assign them
        // before this runs, for example in onCreateView.
        super.onViewCreated(view, savedInstanceState);

        adapter = new CampaignAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter.setCampaignListener(this);
    }
}
