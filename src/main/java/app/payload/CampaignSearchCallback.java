/*
 * Applies the result of a campaign search to a MapFragment's map. A response whose code is not
 * "OK", compared without case, is wrapped in a RetrofitError carrying the value text and passed to
 * handleError, as is a failed request. On success the cluster manager's items are replaced by the
 * returned campaigns, and the camera is animated to the first campaign location that parses, with
 * the zoom changed by one level.
 */
package app.payload;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Random;

import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CampaignSearchCallback implements Callback<WSResult<CampaignShort>> {

    final MapFragment owner;

    CampaignSearchCallback(MapFragment mapFragment) {
        owner=mapFragment;
    }

    public void onResult(WSResult<CampaignShort> searchResult, Response response) {
        if (!"OK".equalsIgnoreCase(searchResult.getCode())) {
            owner.handleError(RetrofitError.unexpectedError(response.getUrl(),
                    new RuntimeException(searchResult.getValue())));
        } else {
            try {
                Integer.parseInt(searchResult.getValue());
            } catch (Exception ex) {

            }
            // A null list leaves the map untouched; an empty list clears the clusters and changes
            // only the zoom.
            List<CampaignShort> shorts = searchResult.getBaseClass();
            if (shorts != null) {
                LatLng centeredPosition = null;
                owner.clusterManager.clearItems();

                for (CampaignShort shortCampaign : shorts) {
                    owner.clusterManager.addItem(new GmapCampaignShort(shortCampaign));
                    // The first campaign whose location parses to a non-null LatLng becomes the
                    // camera target; later campaigns only add markers.
                    if (centeredPosition == null) {
                        centeredPosition = LatLngParser.parseLatLng(shortCampaign.getLocation());
                    }
                }

                Random random = new Random();
                float oldZoom = owner.mapView.getMap().getCameraPosition().zoom;
                float newZoom = 10;

                // Zoom moves toward the band from 10 to 15: 17 becomes 16 and 8 becomes 9. Inside
                // the band, nextInt(1) returns 0 and (-1)^0 is 1, so 12 becomes 13.
                if (oldZoom > 15) {
                    newZoom = oldZoom - 1f;
                } else if (oldZoom < 10) {
                    newZoom = oldZoom + 1f;
                } else {
                    newZoom = oldZoom + Double.valueOf((Math.pow(-1, random.nextInt(1)))).intValue();
                }

                CameraUpdate update = null;
                if (centeredPosition != null) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(centeredPosition).zoom(newZoom)
                            .bearing(0f).tilt(25f).build();
                    update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                } else {
                    // With no parsed location the camera keeps its target and only zooms.
                    update = CameraUpdateFactory.zoomTo(newZoom);
                }
                owner.mapView.getMap().animateCamera(update);
                //New position is already being centered -- no need to perform centering on cameraChanged event
                owner.skipCameraUpdate = true;
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.handleError(error);
    }

    @Override
    public void success(WSResult<CampaignShort> ws, Response response) {
        onResult(ws, response);
    }
}
