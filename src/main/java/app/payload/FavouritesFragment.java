/*
 * Shows the user's favourite campaigns. When the view is created, the favourites stored in the
 * session are listed at once. A network load through loadItems is answered by FavouritesCallback,
 * which replaces both the adapter's items and the session's favourites. Both scroll hooks are left
 * empty, so the list never pages. A single instance is shared through FavouritesFragmentHolder.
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
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

public class FavouritesFragment extends BaseCampaignListFragment {
    Callback<WSResult<CampaignShort>> favouritesCallback;


    public FavouritesFragment() {
        super();

        // One callback is created per instance and reused for every request.
        favouritesCallback = new FavouritesCallback(this);
    }

    public static FavouritesFragment getInstance() {
        return FavouritesFragmentHolder.instance;
    }

    @Override
    void setUpActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        activity.setActionBarVisibility(View.VISIBLE);
        activity.setSearchButtonVisibility(View.GONE);
        activity.setRightButtonVisibility(View.GONE);

        activity.setActionBarTitleRes(R.string.nav_h2_my_favourites);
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
        // Uses the current account's id and token.
        requestManager.getFavourites(account.getAid(), account.getToken(), favouritesCallback);
    }

    protected void refreshList() {
        // Adds the stored favourites without clearing the adapter first.
        adapter.addCampaigns(session.getFavourites());
        adapter.notifyDataSetChanged();
        stopRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_list_campaign_nofilter, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        listView = (ListView) rootView.findViewById(R.id.list_items);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before refreshList, so the stored favourites are added after the empty-list
        // handling.
        onEmptyList();
        refreshList();
    }

    final void reloadFavourites() {
        // Writes the session's favourites back through setFavourites after FavouritesCallback has
        // changed that list in place.
        session.setFavourites(session.getFavourites());
    }
}
