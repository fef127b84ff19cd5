/*
 * A Picasso callback that makes the loaded image visible and then reshapes it by requestor: both
 * avatar kinds become circular, item images fit the screen width, and other requestors keep the
 * image as loaded. On error nothing happens, so the image keeps its earlier visibility.
 */
package app.payload;

import android.view.View;

import com.squareup.picasso.Callback;

import org.obveria.upeers.models.buses.DownloadImageEvent;

class ImageDownloadListener implements Callback {
	DownloadImageEvent event;

	public ImageDownloadListener(DownloadImageEvent event) {
		this.event = event;
	}

	@Override
	public void onSuccess() {
		event.getImage().setVisibility(View.VISIBLE);

		applyImageEffect();
	}

	@Override
	public void onError() {
	}

	// the effect depends on which part of the app requested the image
	private void applyImageEffect() {
		switch (event.getRequestor()) {
		case DownloadImageEvent.REQUESTOR_AVATAR_MINI:
			BitmapUtils.setCircleImageFull(event.getImage().getDrawable(),
					event.getImage());
			break;
		case DownloadImageEvent.REQUESTOR_AVATAR:
			BitmapUtils.setCircleImageFull(event.getImage().getDrawable(),
					event.getImage());
			break;
		case DownloadImageEvent.REQUESTOR_ITEM_IMAGE:
			BitmapUtils.fitToScreenWidth(event.getImage().getDrawable(),
					event.getImage());
			break;
		default:
			break;
		}
	}
}
