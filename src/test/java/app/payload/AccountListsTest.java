package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountListsTest extends WithBackend {

    @BeforeClass
    public static void addAlicesCampaigns() throws Exception {
        // These add the Lamp and Bike campaigns that myCampaignsAreFilteredByState expects when it
        // filters by state.
        Screen.addCampaigns("Lamp", 1, 1);
        Screen.addCampaigns("Bike", 1, 3);
    }

    /**
     * Selects the menu item, then waits until the current fragment is the expected class. The wait
     * fails after the Await timeout if that screen never appears.
     */
    static <T extends BaseCampaignListFragment> T open(MainActivity main, MenuItemType item, Class<T> screen) throws Exception {
        main.onMenuItemSelected(item);
        Await.until(() -> screen.isInstance(main.getCurrentFragment(main.getSupportFragmentManager())));
        return screen.cast(main.getCurrentFragment(main.getSupportFragmentManager()));
    }

    /**
     * Asks the server directly with alice's fixed aid and token, bypassing the app's stored
     * account. This way it still works after a test clears or replaces that account.
     */
    static List<String> serverFavourites() throws Exception {
        List<String> ids = new ArrayList<>();
        for (CampaignShort c : Await.<CampaignShort>call(cb -> RestClient.getInstance()
                .getFavourites("101", "tok-alice-0001", cb)).getBaseClass()) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void favouritesFromARowAndTheDetailShowOnTheFavouritesScreen() throws Exception {
        Screen.loginAlice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CampaignListFragment home = CampaignListTest.home(main);
        // Ten rows is the first page; the rows below must exist before their children are read.
        Await.until(() -> home.adapter.getCount() == 10);
        Campaign fromRow = (Campaign) home.adapter.getItem(0);
        ToggleButton rowToggle = (ToggleButton) home.listView.getChildAt(0).findViewById(R.id.toggle_favourite);
        // This first favourite comes from the list row's toggle.
        rowToggle.performClick();
        Await.until(() -> UPeersApp.getPrefs().getFavourites().contains(fromRow));
        assertTrue(rowToggle.isChecked());

        // Opening row 1 records the detail activity's intent, which is then started on its own.
        home.listView.getChildAt(1).findViewById(R.id.image_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        ActivityController<CampaignViewActivity> view = Robolectric.buildActivity(CampaignViewActivity.class, detail).setup();
        Await.until(() -> view.get().isIdle);
        view.get().findViewById(R.id.btn_campaign_more).performClick();
        // The favourite toggle lives in the popup opened by the more button, so it is looked up in
        // the decor view.
        Await.until(() -> view.get().getWindow().getDecorView().findViewById(R.id.toggle_favourite) != null);
        view.get().getWindow().getDecorView().findViewById(R.id.toggle_favourite).performClick();
        // This is the same campaign the detail screen showed, so it must now be among the stored
        // favourites.
        Campaign fromDetail = (Campaign) home.adapter.getItem(1);
        Await.until(() -> UPeersApp.getPrefs().getFavourites().contains(fromDetail));
        // The detail activity is destroyed before the server is checked, so it cannot post
        // anything later.
        view.pause().stop().destroy();
        assertTrue(serverFavourites().containsAll(List.of(fromRow.getId(), fromDetail.getId())));

        FavouritesFragment favourites = open(main, MenuItemType.FAVORITES, FavouritesFragment.class);
        // Before a refresh, only the two local favourites show.
        assertEquals(2, favourites.adapter.getCount());
        favourites.onRefresh();
        Await.until(() -> favourites.adapter.getCount() == 4); // with alice's stored 3 and 5
        assertEquals(4, UPeersApp.getPrefs().getFavourites().size());
        View first = favourites.listView.getChildAt(0);
        String unfavoured = ((Campaign) favourites.adapter.getItem(0)).getId();
        first.findViewById(R.id.toggle_favourite).performClick();
        // Four minus the one unfavoured leaves three; the server must have dropped it as well.
        Await.until(() -> UPeersApp.getPrefs().getFavourites().size() == 3);
        assertFalse(serverFavourites().contains(unfavoured));
        favourites.onRefresh();
        Await.until(() -> favourites.adapter.getCount() == 3);
        controller.pause().stop().destroy();
    }

    @Test
    public void openedCampaignsShowOnceEachInTheHistory() throws Exception {
        Screen.loginAlice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CampaignListFragment home = CampaignListTest.home(main);
        Await.until(() -> home.adapter.getCount() == 10);
        // Three opens of two campaigns must leave two history entries, with no duplicate for row
        // 0.
        for (int row : new int[] {0, 1, 0}) {
            home.listView.getChildAt(row).findViewById(R.id.image_view).performClick();
        }
        HistoryFragment history = open(main, MenuItemType.HISTORY, HistoryFragment.class);
        assertEquals(2, history.adapter.getCount());
        // The second history entry is row 1's campaign.
        assertEquals(home.adapter.getItem(1), history.adapter.getItem(1));
        history.onRefresh();
        Await.until(() -> history.listView.getCount() == 2);
        controller.pause().stop().destroy();
    }

    @Test
    public void myCampaignsAreFilteredByState() throws Exception {
        Screen.loginAlice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MyCampaignsFragment mine = open(main, MenuItemType.MY_CAMPAIGN, MyCampaignsFragment.class);
        // Only 3 of alice's 5 campaigns are active, so 3 show by default.
        Await.until(() -> mine.adapter.getCount() == 3);
        assertEquals(5, mine.adapter.allCampaigns.size());
        Object[][] filters = {{R.id.opt_inactive, "Lamp 1"}, {R.id.opt_sold, "Bike 1"}};
        // Each state filter must leave exactly one campaign, with the given title.
        for (Object[] filter : filters) {
            mine.rootView.findViewById((Integer) filter[0]).performClick();
            Await.until(() -> mine.adapter.getCount() == 1);
            assertEquals(filter[1], ((Campaign) mine.adapter.getItem(0)).getTitle());
        }
        // The row's toggle flips the server's favourite both ways for a full campaign too
        String bike = ((Campaign) mine.adapter.getItem(0)).getId();
        ToggleButton toggle = (ToggleButton) mine.listView.getChildAt(0).findViewById(R.id.toggle_favourite);
        boolean favourite = serverFavourites().contains(bike);
        // Flips the favourite to the opposite state and back, waiting each time for both the
        // toggle and the server to agree.
        for (boolean now : new boolean[] {!favourite, favourite}) {
            toggle.performClick();
            Await.until(() -> toggle.isChecked() == now && serverFavourites().contains(bike) == now);
        }
        // The deleted campaign is the sold one on show, so the active filter still finds 3.
        mine.rootView.findViewById(R.id.option_delete).performClick();
        Await.until(() -> mine.adapter.getCount() == 0);
        mine.rootView.findViewById(R.id.opt_active).performClick();
        Await.until(() -> mine.adapter.getCount() == 3);
        controller.pause().stop().destroy();
    }

    @Test
    public void favouriteToggleFollowsTheServerAndTheSession() throws Exception {
        ActivityController<MainActivity> loggedOut = Robolectric.buildActivity(MainActivity.class).setup();
        CampaignListFragment list = CampaignListTest.home(loggedOut.get());
        Await.until(() -> list.adapter.getCount() == 10);
        // With no session, the favourite toggle is hidden.
        assertEquals(View.GONE, list.listView.getChildAt(0).findViewById(R.id.toggle_favourite).getVisibility());
        loggedOut.pause().stop().destroy();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onMenuItemSelected(MenuItemType.LOGIN);
        Await.until(() -> main.findViewById(R.id.btn_login) != null);
        ((EditText) main.findViewById(R.id.username)).setText("alice");
        ((EditText) main.findViewById(R.id.password)).setText("password");
        main.findViewById(R.id.btn_login).performClick();
        CampaignListFragment home = CampaignListTest.home(main);
        Await.until(() -> home.adapter.getCount() == 10);
        main.searchByKeyword("charger");
        // Both result rows must be laid out before child 0 is read.
        Await.until(() -> home.adapter.getCount() == 2 && home.listView.getChildCount() == 2);
        Campaign charger = (Campaign) home.adapter.getItem(0); // alice's saved favourite, loaded at login
        ToggleButton toggle = (ToggleButton) home.listView.getChildAt(0).findViewById(R.id.toggle_favourite);
        // Already checked because alice's favourites arrived at login.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        Await.until(() -> !UPeersApp.getPrefs().getFavourites().contains(charger));
        assertFalse(toggle.isChecked());
        assertFalse(serverFavourites().contains(charger.getId()));
        toggle.performClick();
        Await.until(() -> toggle.isChecked() && UPeersApp.getPrefs().getFavourites().contains(charger));
        assertTrue(serverFavourites().contains(charger.getId()));

        // With no account, a click must leave both the stored and the server favourites as they
        // were.
        UPeersApp.getPrefs().setAccount(null);
        toggle.performClick();
        Await.until(() -> true);
        assertTrue(UPeersApp.getPrefs().getFavourites().contains(charger));
        assertTrue(serverFavourites().contains(charger.getId()));

        Account expired = Screen.loginAlice();
        expired.setToken("tok-expired");
        UPeersApp.getPrefs().setAccount(expired);
        // Starts from checked so the click is an unfavour. With the expired token the app must
        // check it again, show the session toast, and keep the local favourite.
        toggle.setChecked(true);
        toggle.performClick();
        Await.until(() -> toggle.isChecked());
        assertEquals("The session is not valid any more; please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(UPeersApp.getPrefs().getFavourites().contains(charger));
        controller.pause().stop().destroy();
    }
}
