package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionDataTest {

    @Test
    public void sessionKeepsAccountAndFavouritesAcrossInstances() {
        Account account = new Account();
        account.setAid("a1");
        account.setToken("t1");
        account.setUserName("alice");
        CampaignShort campaign = new CampaignShort();
        campaign.setId("c1");
        campaign.setTitle("Bike");

        // Written through the app's shared session and read back through newly built ones, so the
        // data must come from the stored preferences.
        SessionData session = UPeersApp.getPrefs();
        session.setAccount(account);
        session.addFavourite(campaign);

        // A new SessionData over the same Android preferences must see the account and favourite
        // stored above.
        SessionData fresh = new SessionDataBuilder().withAdapter(StoreAdapterType.ADAPTER_ANDROID_PREF).build();
        assertEquals("alice", fresh.getAccount().getUserName());
        assertEquals("t1", fresh.getAccount().getToken());
        assertEquals(1, fresh.getFavourites().size());
        assertEquals("Bike", fresh.getFavourites().get(0).getTitle());
        // Passes only if the stored copy equals the original object, not just its title.
        assertTrue(fresh.getFavourites().contains(campaign));
        assertFalse(fresh.getAccount().toString().contains("email")); // stored without its null fields

        // A favourite added in a new session, before anything read the stored ones, keeps them.
        CampaignShort lamp = new CampaignShort();
        lamp.setId("c2");
        // No read happens before the add, so the add must merge with the stored favourite rather
        // than overwrite it.
        new SessionDataBuilder().withAdapter(StoreAdapterType.ADAPTER_ANDROID_PREF).build().addFavourite(lamp);
        assertEquals(2, new SessionDataBuilder().withAdapter(StoreAdapterType.ADAPTER_ANDROID_PREF).build().getFavourites().size());

        // Clearing through one instance must show as null in the next instance built.
        fresh.setAccount(null);
        SessionData cleared = new SessionDataBuilder().withAdapter(StoreAdapterType.ADAPTER_ANDROID_PREF).build();
        assertNull(cleared.getAccount());
    }

    /**
     * Only the preferences adapter is expected to build. The SQLite type throws.
     */
    @Test(expected = RuntimeException.class)
    public void buildWithoutStoreAdapterFails() {
        new SessionDataBuilder().withAdapter(StoreAdapterType.ADAPTER_SQLITE).build();
    }
}
