package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.activities.campaign.CampaignViewActivity;
import org.obveria.upeers.models.buses.FavouriteEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.chat.ChatObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest extends WithBackend {

    /**
     * Both the device's last fix and the camera target expected after the recentre button.
     */
    static final LatLng HANOI = new LatLng(21.0285, 105.8542);

    /**
     * Holds the FavouriteEvents posted while this test is registered on the bus.
     */
    final List<FavouriteEvent> favourites = new ArrayList<>();

    /**
     * EventBus finds subscriber methods by this public onEvent name and parameter type, so both
     * must stay as they are.
     */
    public void onEvent(FavouriteEvent event) {
        favourites.add(event);
    }

    /**
     * Alice logged in, on the main screen of a device in Hanoi: both location permissions and the
     * network provider's last fix, as the host does.
     */
    static ActivityController<MainActivity> aliceInHanoi() {
        // Both permissions are granted. Without them the app searches around 0,0, as the last test
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(HANOI.latitude);
        fix.setLongitude(HANOI.longitude);
        // The provider must be enabled and hold a last fix, which the app reads for its search.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Account alice = new Account();
        alice.setAid("101");
        alice.setUserName("alice");
        alice.setToken("tok-alice-0001");
        UPeersApp.getPrefs().setAccount(alice);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the map from the side menu; its search has answered when the camera zooms to 14. */
    static GoogleMap openMap(MainActivity main) throws Exception {
        main.getResideMenu().openMenu();
        main.getResideMenu().findViewWithTag(MenuItemType.MAP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = MapFragment.getInstance().mapView.getMap();
        Await.until(() -> map.getCameraPosition().zoom == 14);
        return map;
    }

    static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Taps the marker with this title (a campaign's, or "N campaigns" for a cluster); returns the dialog. */
    static BaseCampaignFragment tap(MainActivity main, GoogleMap map, String title, String tag) throws Exception {
        // Markers appear only after the search answers, so this waits for the title first. The tag
        // picks which dialog fragment to return.
        Await.until(() -> titles(map).contains(title));
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                assertTrue(map.clickMarker(marker));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseCampaignFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void mapShowsNearbyCampaignsAsMarkersAndClustersWithTheirCards() throws Exception {
        ActivityController<MainActivity> controller = aliceInHanoi();
        MainActivity main = controller.get();
        GoogleMap map = openMap(main);
        // The location read for the search leaves no listener with the location service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .getLocationUpdateListeners().isEmpty());
        String detailTag = CampaignDetailDialogFragment.TAG;
        View card = tap(main, map, "Running shoes", detailTag).getView();
        assertTrue(titles(map).containsAll(List.of("iPhone 6 16GB", "Dell Latitude laptop", "Calculus textbook")));
        assertFalse(titles(map).contains("English novel set"));
        assertFalse(titles(map).contains("School uniform"));
        assertEquals("Running shoes", ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.findViewById(R.id.btn_more_info).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignViewActivity.class.getName(), detail.getComponent().getClassName());
        // "8" is the id of the Running shoes campaign, passed under "campaign_short".
        assertEquals("8", ((CampaignShort) detail.getBundleExtra("bundle").getParcelable("campaign_short")).getId());

        // The owner deletes a campaign from its card; the next search leaves it out.
        tap(main, map, "Calculus textbook", detailTag).getView().findViewById(R.id.btn_footer_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> main.getSupportFragmentManager().findFragmentByTag(detailTag) == null);
        main.onMenuItemSelected(MenuItemType.HOME);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap next = openMap(main);
        // Six markers are left once the deleted campaign is gone.
        Await.until(() -> next.getMarkers().size() == 6);
        assertFalse(titles(next).contains("Calculus textbook"));

        // Zooming out gathers them into a cluster and sets the search area, in kilometres.
        next.moveCamera(CameraUpdateFactory.zoomTo(11));
        Await.until(() -> titles(next).contains("3 campaigns"));
        double distance = Double.parseDouble(MapFragment.getInstance().searchParam.getDistance());
        assertTrue(distance > 10 && distance < 100);
        BaseCampaignFragment cluster = tap(main, next, "3 campaigns", CampaignClusterDialogFragment.TAG);
        // The gallery holds one page per campaign in the cluster. The indicator reads page/count.
        assertEquals(3, ((CampaignClusterDialogFragment) cluster).gallery.getAdapter().getCount());
        assertEquals("1/3", ((TextView) cluster.getView().findViewById(R.id.indicator)).getText().toString());

        // The header's right button recentres the camera on the device's fix.
        main.findViewById(R.id.btn_right).performClick();
        assertEquals(HANOI, next.getCameraPosition().target);

        // A keyword from the header searches again and the map shows what matches it.
        cluster.getView().findViewById(R.id.btn_close).performClick();
        // "phone" matches exactly three campaigns, among them these two.
        main.searchByKeyword("phone");
        Await.until(() -> titles(next).size() == 3 && titles(next).containsAll(List.of("iPhone 6 16GB", "Phone charger")));
        controller.pause().stop().destroy();
    }

    @Test
    public void anotherOwnersCardOffersFavouriteAndContactButNoDelete() throws Exception {
        ActivityController<MainActivity> controller = aliceInHanoi();
        MainActivity main = controller.get();
        View card = tap(main, openMap(main), "Dell Latitude laptop", CampaignDetailDialogFragment.TAG).getView();
        // Delete stays hidden on a campaign another account owns.
        assertEquals(View.GONE, card.findViewById(R.id.btn_footer_right).getVisibility());
        // Registered only around the click, so favourites holds just this event. "3" is the
        // laptop's id.
        EventBus.getDefault().register(this);
        card.findViewById(R.id.toggle_favourite).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("3", favourites.get(0).getCampaign().getId());
        card.findViewById(R.id.btn_footer_left).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatBoxActivity.class.getName(), chat.getComponent().getClassName());
        // Contact opens a chat with the campaign owner's account name.
        assertEquals(((CampaignShort) favourites.get(0).getCampaign()).getAccountName(),
                ((ChatObject) chat.getBundleExtra("bundle").getParcelable("bdl_chat_object")).getFriend());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutALocationFixTheMapSearchesAroundZero() throws Exception {
        // Location is on but not permitted: GPSTracker answers 0,0, where no campaign stands.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GoogleMap map = openMap(controller.get());
        // The search location is sent as "latitude,longitude".
        assertEquals("0.0,0.0", MapFragment.getInstance().searchParam.getLocation());
        assertEquals(new LatLng(0, 0), map.getCameraPosition().target);
        assertEquals(1, map.getMarkers().size());
        controller.pause().stop().destroy();
    }
}
