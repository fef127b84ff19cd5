/*
 * Draws Google Maps markers for campaign items through the clustering library. Single items get a
 * thumbnail, price and title marker, and groups get the first item's thumbnail, price and title
 * plus a count. Each of the two IconGenerators owns one inflated layout, and its child views are
 * kept as fields. Every render rewrites those shared views and then snapshots them with makeIcon.
 * shouldRenderAsCluster decides which of the two paths a group takes.
 */
package org.obveria.upeers.models.pojo.gmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import org.obveria.base.widget.CircleTextView;
import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.DownloadImageEvent;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;

import app.payload.PriceFormat;
import app.payload.UiUtils;

public class CampaignItemRenderer extends DefaultClusterRenderer<GmapCampaignShort> {
						
	/**
	 * Field pairs follow the two layouts: the mCluster* views belong to the cluster layout, and
	 * mImageView, mPrice and mTitle to the single-item layout. They are reused for every marker
	 * instead of being created per item.
	 */
	private final IconGenerator mClusterIconGenerator;
	private final IconGenerator mIconGenerator;
	private final TextView mClusterPrice;
	private final EditText mClusterTitle;
	private final CircleTextView mClusterCounter;

	private final ImageView mImageView;
	private final ImageView mClusterImageView;
	private final TextView mPrice;
	private final EditText mTitle;
	
	public CampaignItemRenderer(Context context, GoogleMap map,
			ClusterManager<GmapCampaignShort> clusterManager) {
		super(context, map, clusterManager);

		mIconGenerator = new IconGenerator(context);
		mClusterIconGenerator = new IconGenerator(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		// One third of the screen width, used as the square size of each marker view.
		int markerSize = context.getResources().getDisplayMetrics().widthPixels / 3;
		
		View clusterView = inflater.inflate(R.layout.item_gmap_cluster, null, false);
		// Both layouts get a square size of markerSize on each side. makeIcon then renders them at
		// that size.
		clusterView.setLayoutParams(new RelativeLayout.LayoutParams(markerSize, markerSize));
		mClusterIconGenerator.setContentView(clusterView);
		mClusterImageView = (ImageView) clusterView.findViewById(R.id.thumbnail);
		mClusterCounter = ((CircleTextView) clusterView.findViewById(R.id.total));
		mClusterPrice = ((TextView) clusterView.findViewById(R.id.price));
		mClusterTitle = ((EditText) clusterView.findViewById(R.id.title));

		View view = inflater.inflate(R.layout.item_gmap, null, false);
		view.setLayoutParams(new RelativeLayout.LayoutParams(markerSize, markerSize));
		mIconGenerator.setContentView(view);
		mImageView = (ImageView) view.findViewById(R.id.thumbnail);
		mPrice = ((TextView) view.findViewById(R.id.price));
		mTitle = ((EditText) view.findViewById(R.id.title));
		
	}

	/**
	 * Fills the cluster layout from the first item the cluster's iterator returns and shows the
	 * cluster size in the counter. Groups reach this path only when shouldRenderAsCluster returns
	 * true, which means two or more items.
	 */
	private void showFirstItemOnly(Cluster<GmapCampaignShort> cluster,MarkerOptions markerOptions) {
		
		CampaignShort item = cluster.getItems().iterator().next();
		if (item != null) {
			double price = item.getPrice();
			// Prices are cast to int before formatting. Above 10000 the truncated price is divided
			// by 1000 with integer division and suffixed with k: 25750.9 becomes 25750, then 25,
			// shown as the currency unit followed by the formatted 25 and k. A price of exactly
			// 10000 is not abbreviated.
			String data = mClusterPrice.getContext().getString(R.string.unit_currency) + PriceFormat.numberFormat.format((int) price);
			if(price > 10000){
				data = mClusterPrice.getContext().getString(R.string.unit_currency)+PriceFormat.numberFormat.format((int)price/1000)+"k";
			}
			mClusterPrice.setText(data	);
			
			mClusterTitle.setText(item.getTitle());
			mClusterCounter.setText(String.valueOf(cluster.getSize())); 
			
			// Uses the first image name if the item has any images, otherwise no_photo. The name
			// is prefixed with obveria_ to form the request passed with the cluster thumbnail view
			// to UiUtils.loadImage.
			String imgName =  "no_photo";
			if(item.getImages() != null && item.getImages().size() > 0){
				imgName = item.getImages().get(0);
			}
			UiUtils.loadImage(mClusterTitle.getContext(), new DownloadImageEvent("obveria_"+imgName, mClusterImageView, DownloadImageEvent.REQUESTOR_ITEM_IMAGE_THUMB));
					
			// makeIcon captures the cluster view as it stands at this moment. The marker title is
			// the cluster size joined directly to the campaign string resource, for example 3
			// followed by that text.
			Bitmap icon = mClusterIconGenerator.makeIcon();
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(cluster.getSize()+ mClusterPrice.getResources().getString(R.string.campaign)); 
		}
		
	}

	/**
	 * Same price, image and icon steps as the cluster path, but applied to the single-item layout.
	 * The marker title is the campaign's own title.
	 */
	@Override
	protected void onBeforeClusterItemRendered(GmapCampaignShort item, MarkerOptions markerOptions) {
		double price = item.getPrice();
				
		String data = mPrice.getResources().getString(R.string.unit_currency) + PriceFormat.numberFormat.format((int) price);
		if(price > 10000){
			data = mPrice.getResources().getString(R.string.unit_currency)+PriceFormat.numberFormat.format((int)price/1000)+"k";
		}
		mPrice.setText(data	);
		mTitle.setText(item.getTitle());
		
		String imgName = "no_photo";
		if(item.getImages() != null && item.getImages().size() > 0){
			imgName = item.getImages().get(0);
		}
		UiUtils.loadImage(mPrice.getContext(), new DownloadImageEvent("obveria_"+imgName, mImageView, DownloadImageEvent.REQUESTOR_ITEM_IMAGE_THUMB));
				
        Bitmap icon = mIconGenerator.makeIcon();
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(item.getTitle()); 
		
	}

	@Override
	protected void onBeforeClusterRendered(
			Cluster<GmapCampaignShort> cluster, MarkerOptions markerOptions) {
			showFirstItemOnly(cluster, markerOptions);
	}

	/**
	 * A group of one is drawn as an item marker. From two items upward it is drawn with the
	 * cluster layout.
	 */
	@Override
	protected boolean shouldRenderAsCluster(
			Cluster<GmapCampaignShort> cluster) {
		 return cluster.getSize() > 1;
	}

}
