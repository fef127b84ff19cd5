package org.obveria.upeers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.campaign.CampaignAddEditActivity;
import org.obveria.upeers.models.pojo.Account;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.payload.CampaignListFragment;
import app.payload.ChatInboxFragment;
import app.payload.ChatStartDialog;
import app.payload.FavouritesFragment;
import app.payload.HistoryFragment;
import app.payload.LegalFragment;
import app.payload.LoginFragment;
import app.payload.MapFragment;
import app.payload.MenuItemType;
import app.payload.MyCampaignsFragment;
import app.payload.ProfileFragment;
import app.payload.SignUpFragment;
import app.payload.WithBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithBackend {

    /**
     * Fragment transactions commit on the main looper, so pending work runs before the container
     * is read.
     */
    static Fragment visible(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void everyMenuItemOpensItsScreen() throws Exception {
        // Logged in, so the account items open their own screens instead of the login screen.
        Account alice = new Account();
        alice.setAid("101");
        alice.setToken("tok-alice-0001");
        alice.setUserName("alice");
        UPeersApp.getPrefs().setAccount(alice);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // HOME and SEARCH both land on the campaign list.
        Object[][] screens = {
                {MenuItemType.HOME, CampaignListFragment.class}, {MenuItemType.SEARCH, CampaignListFragment.class},
                {MenuItemType.MAP, MapFragment.class}, {MenuItemType.MY_CAMPAIGN, MyCampaignsFragment.class},
                {MenuItemType.FAVORITES, FavouritesFragment.class}, {MenuItemType.HISTORY, HistoryFragment.class},
                {MenuItemType.INBOX, ChatInboxFragment.class}, {MenuItemType.ACCOUNT, ProfileFragment.class},
                {MenuItemType.LOGIN, LoginFragment.class}, {MenuItemType.SIGNUP, SignUpFragment.class},
                {MenuItemType.LEGAL, LegalFragment.class}};
        for (Object[] screen : screens) {
            // The menu is reopened each round because choosing an item closes it. Items are found
            // by their MenuItemType tag.
            main.getResideMenu().openMenu();
            main.getResideMenu().findViewWithTag(screen[0]).performClick();
            assertFalse(main.getResideMenu().isOpened());
            // screen[0] as the message names the item that failed.
            assertEquals(screen[0].toString(), screen[1], visible(main).getClass());
        }
        // The last three items do not replace the container: one shows a dialog fragment, two
        // start activities.
        main.onMenuItemSelected(MenuItemType.SEND_MESSAGE);
        // Called only to commit the dialog's transaction.
        visible(main);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatStartDialog));
        main.onMenuItemSelected(MenuItemType.ADD_CAMPAGIN);
        assertEquals(CampaignAddEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onMenuItemSelected(MenuItemType.VIEW_INTRO);
        assertEquals(IntroductionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void opensHomeAndSendsAccountItemsToLogin() throws Exception {
        // No account is stored, so FAVORITES is sent to the login screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(visible(main) instanceof CampaignListFragment);
        main.onMenuItemSelected(MenuItemType.FAVORITES);
        assertTrue(visible(main) instanceof LoginFragment);
        controller.pause().stop().destroy();
    }
}
