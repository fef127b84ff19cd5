package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.network.rest.WSResult;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CampaignListTest extends WithBackend {

    @BeforeClass
    public static void addSneakers() throws Exception {
        // Adds five Sneakers campaigns. They must be added again whenever the server restarts
        // within this class.
        Screen.addCampaigns("Sneakers", 5, 0);
    }

    static CampaignListFragment home(MainActivity main) throws Exception {
        Await.until(() -> main.getCurrentFragment(main.getSupportFragmentManager()) instanceof CampaignListFragment);
        return (CampaignListFragment) main.getCurrentFragment(main.getSupportFragmentManager());
    }

    @Test
    public void homeListShowsPagesOpensCampaignsAndConfirmsQuit() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CampaignListFragment list = home(main);
        Await.until(() -> list.adapter.getCount() == 10);
        // Only the first page of 10 is saved.
        assertEquals(10, UPeersApp.getPrefs().getSavedCampaigns().size());
        // Newest first, with its thumbnail from the stand-in
        View row = list.listView.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        assertTrue(title.startsWith("Sneakers"));
        assertTrue(((TextView) row.findViewById(R.id.create_date)).getText().toString().endsWith("ago"));
        ImageView image = (ImageView) row.findViewById(R.id.image_view);
        Await.until(() -> image.getDrawable() instanceof BitmapDrawable);

        list.listView.smoothScrollToPosition(9);
        // Scrolling to the last row loads the next page: 10 plus the remaining 3 makes 13.
        Await.until(() -> list.adapter.getCount() == 13);
        assertEquals("Study desk", ((CampaignShort) list.adapter.getItem(12)).getTitle()); // the oldest

        image.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignViewActivity.class.getName(), opened.getComponent().getClassName());
        CampaignShort campaign = opened.getBundleExtra("bundle").getParcelable("campaign_short");
        assertEquals(title, campaign.getTitle());
        // Opening the same campaign twice must still leave one history entry.
        image.performClick();
        assertEquals(1, UPeersApp.getPrefs().getHistory().size());

        list.onRefresh();
        // A refresh goes back to the first page of 10.
        Await.until(() -> list.adapter.getCount() == 10 && !list.refreshLayout.isRefreshing());

        main.onBackPressed();
        assertEquals(main.getString(R.string.confirm_quit),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void keywordSearchNarrowsTheListAndBackOrCloseEndsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CampaignListFragment list = home(main);
        Await.until(() -> list.adapter.getCount() == 10);
        main.findViewById(R.id.btn_search).performClick();
        Await.until(() -> main.getSearchView().isSearchActive());
        assertEquals(View.GONE, main.findViewById(R.id.action_bar_title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tb_float_keyboard).getVisibility());

        main.getSearchView().queryEditor.setText("ph");
        // The text is typed in two steps; the list must settle on the 2 results for the full word.
        main.getSearchView().queryEditor.setText("phone");
        Await.until(() -> list.adapter.getCount() == 2);
        assertEquals("Phone charger", ((CampaignShort) list.adapter.getItem(0)).getTitle());

        // Back closes the search instead of asking to quit.
        main.onBackPressed();
        Await.until(() -> !main.getSearchView().isSearchActive());
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_bar_title).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tb_float_keyboard).getVisibility());
        main.findViewById(R.id.btn_search).performClick();
        Await.until(() -> main.getSearchView().isSearchActive());
        main.findViewById(R.id.btn_close).performClick();
        Await.until(() -> !main.getSearchView().isSearchActive());
        controller.pause().stop().destroy();
    }

    /** Opens the advanced search from the home screen's search bar, with the server's categories. */
    static AdvancedSearchFragment advancedSearch(MainActivity main) throws Exception {
        // Categories are stored first so the category picker has rows to show.
        WSResult<CategorySchema> categories = Await.<CategorySchema>call(cb -> RestClient.getInstance().listCategories(cb));
        UPeersApp.getPrefs().setCategories(categories.getBaseClass());
        main.findViewById(R.id.btn_search).performClick();
        Await.until(() -> main.getSearchView().isSearchActive());
        main.findViewById(R.id.btn_show_search).performClick();
        Await.until(() -> main.getCurrentFragment(main.getSupportFragmentManager()) instanceof AdvancedSearchFragment);
        return AdvancedSearchFragment.getInstance();
    }

    /** The picker row that shows this name, waiting for its list to show. */
    static View row(View decor, String name) throws Exception {
        Await.until(() -> Screen.find(decor, R.id.title, name) != null);
        // The row is the parent of the title that shows this name.
        return (View) Screen.find(decor, R.id.title, name).getParent();
    }

    @Test
    public void advancedSearchCountsAndShowsACategoryInOrder() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CampaignListFragment list = home(main);
        AdvancedSearchFragment search = advancedSearch(main);

        search.searchBox.setText("running");
        Await.until(() -> "1 items".equals(search.counterView.getText().toString()));
        search.searchBox.setText("the"); // also the iPhone, outside the category picked below
        Await.until(() -> "6 items".equals(search.counterView.getText().toString()));
        search.rootView.findViewById(R.id.option_price).performClick();
        search.rootView.findViewById(R.id.option_descending).performClick();
        search.rootView.findViewById(R.id.category_id).performClick();
        View decor = main.getWindow().getDecorView();
        row(decor, "Clothing").performClick();
        row(decor, "Shoes").performClick();
        assertEquals("Shoes", search.categoryView.subCategoryText.getText().toString());

        search.rootView.findViewById(R.id.btn_header_search).performClick();
        // The search returns to the home list; with price descending, Sneakers 5 comes first and
        // Sneakers 1 last.
        Await.until(() -> main.getCurrentFragment(main.getSupportFragmentManager()) == list && list.adapter.getCount() == 5);
        assertEquals("the", main.getSearchView().queryEditor.getText().toString());
        for (int i = 0; i < 5; i++) {
            assertEquals("Sneakers " + (5 - i), ((CampaignShort) list.adapter.getItem(i)).getTitle());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void pickerRowsReusedForAnotherItemPickItAndANewCategoryDropsTheOldSubcategory() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        home(main);
        AdvancedSearchFragment search = advancedSearch(main);
        View decor = main.getWindow().getDecorView();
        search.rootView.findViewById(R.id.category_id).performClick();
        // A scrolled list binds a row made for one item to another, then the user taps it.
        View clothing = row(decor, "Clothing");
        ListView categories = (ListView) clothing.getParent();
        // A list with headers or footers wraps its adapter, so the wrapped one is taken to rebind
        // a row.
        ListAdapter categoryAdapter = categories.getAdapter() instanceof WrapperListAdapter
                ? ((WrapperListAdapter) categories.getAdapter()).getWrappedAdapter() : categories.getAdapter();
        // Binding Clothing's row to item 1 and tapping it must pick Books, the bound item, not
        // Clothing.
        categoryAdapter.getView(1, clothing, categories).performClick();
        assertEquals("Books", search.categoryView.selectedCategory.getName());
        View novels = row(decor, "Novels");
        // Novels' row rebound to item 0 must pick Textbooks.
        search.categoryView.subCategoryAdapter.getView(0, novels, (ListView) novels.getParent()).performClick();
        assertEquals("Textbooks", search.categoryView.subCategoryText.getText().toString());

        // Clothing, with its subcategory picker closed unpicked, searches no Books subcategory.
        Await.until(() -> Screen.find(decor, R.id.title, "Textbooks") == null);
        search.rootView.findViewById(R.id.category_id).performClick();
        row(decor, "Clothing").performClick();
        // Waits for Shoes only, so the subcategory picker is showing before it is dismissed
        // unpicked.
        row(decor, "Shoes");
        search.categoryView.subCategoryPicker.dismiss();
        assertEquals(main.getString(R.string.NA), search.categoryView.subCategoryText.getText().toString());
        assertNull(search.categoryView.resolveSubCategory(false));
        controller.pause().stop().destroy();
    }

    @Test
    public void storedListThatMatchesTheServerStillPagesAndRefreshKeepsItsSearch() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        CampaignListFragment list = home(first.get());
        Await.until(() -> list.adapter.getCount() == 10);
        first.pause().stop().destroy();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home(controller.get());
        assertEquals(10, list.adapter.getCount());
        // Paging is exercised only after hasCachedData turns false.
        Await.until(() -> !list.hasCachedData);
        list.listView.smoothScrollToPosition(9);
        Await.until(() -> list.adapter.getCount() == 13);

        // refresh and then onRefresh must still end on the first page with the spinner stopped.
        list.refresh();
        list.onRefresh();
        Await.until(() -> list.adapter.getCount() == 10 && !list.refreshLayout.isRefreshing());
        controller.pause().stop().destroy();
    }

    @Test
    public void failedSearchShowsTheErrorAndKeepsTheList() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CampaignListFragment list = home(main);
        Await.until(() -> list.adapter.getCount() == 10);
        server.stop();
        try {
            main.searchByKeyword("phone");
            Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.exception_message_generic), ShadowToast.getTextOfLatestToast());
            // A failed search leaves the loaded 10 rows in place.
            assertEquals(10, list.adapter.getCount());
        } finally {
            // Restarts on the same port and adds the sneakers again, so later tests in this class
            // see the same data.
            server = BackendServer.start(8080);
            addSneakers();
        }
        controller.pause().stop().destroy();
    }
}
