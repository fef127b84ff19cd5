/*
 * Shows a paged list of campaigns from a search and keeps it filled as the user scrolls. On view
 * creation the search parameter is taken from the activity intent or made empty, any campaigns
 * saved in the session are shown at once, and a first search is sent through the shared
 * CampaignShortCallback. The progress dialog appears only on that first load, and only when
 * nothing was cached. Scrolling near the end while the list is moving requests the next page,
 * using the adapter's item count as the start offset. loadItems clears the query and reloads from
 * the start, and refresh runs a search handed over through the intent.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

/**
 * Represents a core list fragment component. Provides pagination support by implementing
 * the {@link CampaignListFragment#onScroll(android.widget.AbsListView, int, int, int)}
 * of {@link AbsListView.OnScrollListener} interface.
 */
public class CampaignListFragment extends BaseCampaignListFragment
        implements Refreshable, CampaignSelectedListener {

    private static final String TAG = CampaignListFragment.class.getSimpleName();

    LoadingDialog progressDialog;
    TextView footerText;
    //Search related properties
    SearchParameter searchParam;
    boolean initialLoad;
    boolean hasCachedData;
    /**
     * One callback instance serves every search this fragment sends, both first loads and
     * following pages.
     */
    Callback<WSResult<CampaignShort>> searchCallback = new CampaignShortCallback(this);
    boolean loading;
    /**
     * Gate for paging: onScroll asks for a page only while this is true, and loadNextPage clears
     * it at once so one burst of scroll events sends a single request.
     */
    boolean hasMore;
    /**
     * Total number of campaigns the search matches, as the server counts them.
     */
    int totalCampaigns;
    /**
     * Last state passed to onScrollStateChanged; onScroll pages only when it is not
     * SCROLL_STATE_IDLE, so onScroll calls made while the list is idle never trigger loading.
     */
    int scrollState;
    /**
     * First visible row when the list's view was last destroyed.
     */
    int scrollPosition;

    /**
     * Returns the same instance on every call, created once by CampaignListFragmentHolder, so the
     * fields here persist when the view is rebuilt.
     */
    public static CampaignListFragment getInstance() {
        return CampaignListFragmentHolder.instance;
    }

    final void showFooter() {
        footerText.setVisibility(View.VISIBLE);
    }

    final void hideFooter() {
        footerText.setVisibility(View.GONE);
    }

    final void loadNextPage() {
        loading = true;
        if (searchParam != null) {
            // The start offset equals the rows already shown: with 20 campaigns in the adapter the
            // next request asks from "20". If searchParam is null the offset is left as it was.
            searchParam.setStart(String.valueOf(adapter.getCount()));
        }
        hasMore = false;
        loadCampaigns();
    }

    /**
     * Shows the list again at the row it was left at.
     */
    final void restoreScroll() {
        // scrollPosition is saved in onDestroyView, so before any view has been destroyed it is 0
        // and the list shows its top.
        listView.setSelection(scrollPosition);
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes loadCampaigns build a new dialog next time rather than reuse
            // a dismissed one.
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        MainActivity act = (MainActivity) getActivity();
        // With the search bar open, back only closes it; otherwise the user is asked before
        // quitting.
        if (act.getSearchView().isSearchActive()) {
            act.animateSearch(false);
        } else {
            // The same listener handles both buttons; QuitDialogListener tells them apart by the
            // button code.
            QuitDialogListener l = new QuitDialogListener(this);
            UiUtils.createConfirmDialog(getActivity(),
                    getString(R.string.confirm_title),
                    getString(R.string.confirm_quit),
                    l,
                    l).show();
        }
    }

    @Override
    public void refresh() {
        // The extra is read and removed so each search runs once; without it, refresh does
        // nothing and the current parameter stays for the next pull-to-refresh.
        SearchParameter param = getActivity().getIntent().getParcelableExtra("bundle_search_param");
        getActivity().getIntent().removeExtra("bundle_search_param");
        if (param != null) {
            searchParam = param;
            loading = false;
            requestManager.search(searchParam, searchCallback);
        }
    }

    //Common refresh logic
    @Override
    protected void loadItems() {
        hasCachedData = false;
        // Resetting the parameter and the visible query text means this reload always drops any
        // active search and starts from the first page.
        searchParam.clear();
        MainActivity act = (MainActivity) getActivity();
        act.getSearchView().setTextQuery(null);
        loading = false;
        hasMore = false;
        adapter.clearCampaigns();
        // initialLoad is false outside onViewCreated, so this reload never shows the progress
        // dialog.
        loadCampaigns();
    }

    @Override
    void setUpActionBar() {
        // setUpActionBar runs from BaseFragment.onCreate, so the host activity must already be a
        // MainActivity there or this cast fails.
        MainActivity act = (MainActivity) getActivity();
        act.setRightButtonImage(R.drawable.btn_campaign_add);
        act.setActionBarVisibility(View.VISIBLE);
        act.setSearchButtonVisibility(View.VISIBLE);
        act.setRightButtonVisibility(View.VISIBLE);
        act.setActionBarTitleRes(R.string.app_name);
    }

    protected void refreshFromCache() {
        // Only null counts as no cache; an empty saved list still sets hasCachedData and so
        // suppresses the first-load dialog.
        hasCachedData = session.getSavedCampaigns() != null;
        if (hasCachedData) {
            adapter.clearCampaigns();
            adapter.addCampaigns(session.getSavedCampaigns());
            adapter.notifyDataSetChanged();
        }
    }

    protected void loadCampaigns() {
        // True only during the first load in onViewCreated without cached data; paging and reloads
        // load without the dialog.
        if (initialLoad && !hasCachedData) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
            }
            //Do a clean load
            progressDialog.show();
        }
        onEmptyList();
        requestManager.search(searchParam, searchCallback);
    }

    public CampaignListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater f, ViewGroup container, Bundle params) {
        //Inflate from xml (then hand over the inflated view)
        rootView = f.inflate(R.layout.frag_listcampaign_search, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        listView = (ListView) rootView.findViewById(R.id.list_items);
        footerText = (TextView) rootView.findViewById(R.id.footer_text);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView while listView still holds the old view; restoreScroll
        // uses it later.
        scrollPosition = listView.getFirstVisiblePosition();
        super.onDestroyView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVis, int visCount, int totalCount) {
        // Example: rows 15 to 19 visible out of 20 gives 15 + 5 >= 20, so the end of the list is
        // reached.
        boolean nearLimit = firstVis + visCount >= totalCount;
        //Load more data when we're near the boundary and we haven't done it earlier
        //when we're scrolling!
        if (hasMore && nearLimit && (scrollState != SCROLL_STATE_IDLE)) {
            showFooter();
            loadNextPage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle params) {
        super.onViewCreated(view, params);
        hideFooter();
        searchParam = getActivity().getIntent().getParcelableExtra("bundle_search_param");
        if (searchParam != null) {
            // The extra is removed so a handed-over search is applied only once, as in refresh.
            getActivity().getIntent().removeExtra("bundle_search_param");
        } else {
            searchParam = new SearchParameter();
        }
        // initialLoad is true only around this one loadCampaigns call, and refreshFromCache must
        // run first so hasCachedData is known when the dialog is decided.
        initialLoad = true;
        loading = false;
        refreshFromCache();
        loadCampaigns();
        initialLoad = false;
    }
}
