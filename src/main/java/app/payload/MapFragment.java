/*
 * Shows campaigns as clusters on a Google map around the device's location. When Play Services are
 * available the view sets up the MapView, a cluster manager, a blinking marker and a GPS fix; once
 * the view is created, the camera jumps to that fix and a search of 50 rows with distance 50 is
 * sent. CampaignSearchCallback fills the clusters and moves the camera, and later camera changes
 * rewrite the search parameter's centre and distance for the next search. Taps on a campaign or a
 * cluster open detail dialogs. Without Play Services a fallback layout is shown, and the lifecycle
 * forwards and refresh check mapView or mapReady first.
 */
package app.payload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;
import org.obveria.upeers.models.pojo.gmap.CampaignItemRenderer;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.network.rest.WSResult;
import org.obveria.upeers.services.GPSTracker;

import retrofit.Callback;

/**
 * A view responsible for interfacing with Google Map.
 * Displays campaigns near the user's location on Map.
 */
public class MapFragment extends BaseFragment
        implements GoogleMap.OnCameraChangeListener, ClusterManager.OnClusterClickListener<GmapCampaignShort>,
        ClusterManager.OnClusterItemClickListener<GmapCampaignShort>, Refreshable {

    private static final String TAG = MapFragment.class.getSimpleName();

    /**
     * Set in onCreateView; onViewCreated copies it into mapReady, which refresh and
     * moveToCurrentLocation check.
     */
    boolean googleServicesAvailable = false;
    boolean mapReady = false;
    /**
     * Set after a camera move made in code; the next onCameraChange clears it and skips rewriting
     * searchParam once, so that move is not taken as the user's own view.
     */
    boolean skipCameraUpdate = false;

    MapView mapView;
    ClusterManager<GmapCampaignShort> clusterManager;

    /**
     * Last fix from GPSTracker; both stay 0.0 until a fix is read, and keep their previous values
     * when a later read has none.
     */
    double latitude;
    double longitude;

    /**
     * Shared by searchNearby, refresh and onCameraChange; refresh sets it to null when the intent
     * carries no extra.
     */
    SearchParameter searchParam;

    BlinkMarker blinkMarker;

    Callback<WSResult<CampaignShort>> searchCallback = new CampaignSearchCallback(this);


    private void showCampaignDetails(GmapCampaignShort campaign) {
        CampaignDetailDialogFragment cdd = new CampaignDetailDialogFragment();
        cdd.setCampaign(campaign);
        cdd.show(getFragmentManager(), CampaignDetailDialogFragment.TAG);
    }

    private void showClusterDetails(Cluster<GmapCampaignShort> cluster) {
        CampaignClusterDialogFragment cds = new CampaignClusterDialogFragment();
        // Copied because the dialog takes an ArrayList rather than the cluster's collection.
        ArrayList<GmapCampaignShort> campaigns = new ArrayList<>(cluster.getItems());
        cds.setCampaigns(campaigns);
        cds.show(getFragmentManager(), CampaignClusterDialogFragment.TAG);
    }

    public MapFragment() {
    }

    public static MapFragment getInstance() {
        return MapFragmentHolder.instance;
    }

    private void initMap() {
        GoogleMap map = mapView.getMap();
        map.setMyLocationEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        map.getUiSettings().setMyLocationButtonEnabled(true);

        map.getUiSettings().setCompassEnabled(true);

        // The cluster manager needs the map, so it is built after getMap(), and bindMapListeners
        // must run after it.
        clusterManager = new ClusterManager<>(getActivity(), map);
        CampaignItemRenderer render = new CampaignItemRenderer(getActivity(), map, clusterManager);
        clusterManager.setRenderer(render);

        //Ensure that cluster manager receives signals from the global map listener
        map.setOnMarkerClickListener(clusterManager);
        bindMapListeners();
    }

    private void bindMapListeners() {
        mapView.getMap().setOnCameraChangeListener(this);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
    }

    /**
     * Performs a nearby search centered on the last known location.
     */
    private void searchNearby() {
        if (searchParam == null) {
            searchParam = new SearchParameter();
        }
        // Keyword and order are emptied so a nearby search never carries over text criteria from
        // an earlier search.
        searchParam.setKeyword("");
        searchParam.setOrders("");
        updateLocation();
        setSearchDefaults();
        // Written as "lat,lng", for example "48.85,2.35"; if no fix was ever read it is "0.0,0.0".
        searchParam.setLocation(latitude + "," + longitude);
        requestCampaigns();
    }

    private void requestCampaigns() {
        requestManager.search(searchParam, searchCallback);
    }

    private void setSearchDefaults() {
        // All values are sent as strings; start "0" asks for the first page.
        searchParam.setDistance("50");
        searchParam.setRows("50");
        searchParam.setStart("0");
    }

    private void updateLocation() {
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        // Without a fix the coordinates stay as they were; the tracker is stopped either way so
        // GPS is not left running.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }
        gpsTracker.stopUsingGPS();
    }

    public double distanceMeters(double aLatitude, double aLongitude, double bLatitude,
                                 double bLongitude) {
        // Earth radius in miles, so c times this gives miles, turned into metres below with 1609
        // metres per mile.
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(bLatitude - aLatitude);
        double dLng = Math.toRadians(bLongitude - aLongitude);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        // a is the haversine term and c the central angle in radians. Example: from 0,0 to 1,0
        // gives c of about 0.017453, about 69.09 miles, or roughly 111,170 metres.
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(aLatitude)) * Math.cos(Math.toRadians(bLatitude));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;
        int meterConversion = 1609;

        // Passing through float keeps about seven significant digits of the result.
        return Float.valueOf(Double.valueOf(dist * meterConversion).floatValue());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraPosition != null) {
            // The cluster manager is told of every change, skipped ones included, so clusters are
            // recomputed at the new zoom.
            clusterManager.onCameraChange(cameraPosition);
            if (skipCameraUpdate) {
                skipCameraUpdate = false;
            } else {
                VisibleRegion visibleRegion = mapView.getMap().getProjection().getVisibleRegion();
                LatLng aLatLng = visibleRegion.nearLeft;
                LatLng bLatLng = visibleRegion.farRight;
                LatLng center = visibleRegion.latLngBounds.getCenter();
                // The distance is the diagonal of the visible region, from its near-left to its
                // far-right corner.
                double distance = distanceMeters(aLatLng.latitude, aLatLng.longitude, bLatLng.latitude, bLatLng.longitude);
                // Only adjusts an existing parameter; no request is made here, the values apply to
                // the next search. The search takes its distance in kilometres.
                if (searchParam != null) {
                    searchParam.setLocation(center.latitude + "," + center.longitude);
                    searchParam.setDistance(String.valueOf(distance / 1000));
                }
            }
        }

    }

    @Override
    public boolean onClusterItemClick(GmapCampaignShort gmapCampaignShort) {
        showCampaignDetails(gmapCampaignShort);
        // Returning true marks the tap as handled, so the map does not apply its own marker-click
        // behaviour.
        return true;
    }

    @Override
    public boolean onClusterClick(Cluster<GmapCampaignShort> gmapCampaignShortCluster) {
        showClusterDetails(gmapCampaignShortCluster);
        return true;
    }


    @Override
    public void onBackPressed() {
        MainActivity act = (MainActivity) getActivity();
        if (act.getSearchView().isSearchActive()) {
            act.animateSearch(false);
        } else {
            act.openHome();
        }
    }

    @Override
    public void refresh() {
        if (mapReady) {
            // The parameter is always replaced by the intent extra, which is then removed, so each
            // handed-over search runs once; with no extra nothing is requested.
            searchParam = getActivity().getIntent().getParcelableExtra("bundle_search_param");
            getActivity().getIntent().removeExtra("bundle_search_param");
            if (searchParam != null) {
                // Only the stored coordinates are refreshed; the parameter keeps its own location
                // while distance, rows and start are reset to the defaults.
                updateLocation();
                setSearchDefaults();
                requestCampaigns();
            }
        }

    }

    public boolean isMapReady() {
        return mapReady;
    }

    @Override
    void setUpActionBar() {
        MainActivity act = (MainActivity) getActivity();
        act.setRightButtonImage(R.drawable.btn_map_location);
        act.setActionBarVisibility(View.VISIBLE);
        act.setSearchButtonVisibility(View.VISIBLE);
        act.setRightButtonVisibility(View.VISIBLE);
        act.setActionBarTitleRes(R.string.nav_h2_map);
    }

    public void moveToCurrentLocation() {
        // Ignored until onViewCreated sets mapReady; the camera then snaps to zoom 13 at the
        // stored fix without animating.
        if (mapReady) {
            LatLng latLng = new LatLng(latitude, longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(13f)
                    .bearing(0f).tilt(25f).build();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
            mapView.getMap().moveCamera(update);
            // Stops the camera change this move causes from rewriting searchParam.
            skipCameraUpdate = true;
            blinkMarker.setPosition(latLng);
            blinkMarker.startBlinking();
            blinkMarker.showAt(latLng);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle params) {
        //Inflate from xml (then hand over the inflated view)
        View view = inflater.inflate(R.layout.frag_gmap, container, false);
        // The result decides which layout is returned and whether any map object is created.
        googleServicesAvailable = UPeersApp.checkPlayServices(getActivity());
        if (googleServicesAvailable) {
            //Init maps environment
            MapsInitializer.initialize(getActivity());
            //Integrate within the fragment
            mapView = (MapView) view.findViewById(R.id.map);
            // A MapView needs its own onCreate before getMap is used in initMap; onResume, onPause
            // and onDestroy are forwarded below for the same reason.
            mapView.onCreate(params);
            initMap();
            Bitmap bitmap = BitmapFactory
                    .decodeResource(getResources(), R.drawable.ic_map_blink);
            blinkMarker = new BlinkMarker(bitmap, mapView.getMap(), 10, 2000);
            // Read here so moveToCurrentLocation in onViewCreated already has coordinates.
            updateLocation();
        } else {
            // mapView stays null on this path, which the lifecycle methods below check.
            view = inflater.inflate(R.layout.act_gmap_na, container, false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (blinkMarker != null) {
            // Blinking stops whenever the fragment pauses.
            blinkMarker.stopBlinking();
        }
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle params) {
        super.onViewCreated(view, params);
        if (!googleServicesAvailable) {
            mapReady = false;
        } else {
            mapReady = true;
            // The camera is placed first, setting skipCameraUpdate, and searchNearby then sends
            // the first search from the same fix.
            moveToCurrentLocation();
            searchNearby();
        }
    }

}
