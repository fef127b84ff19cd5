/*
 * Handles a tap on an image page. The add-photo placeholder opens the picture chooser, and any
 * other key, including the no-photo placeholder, is reported by position to the adapter's
 * listener.
 */
package app.payload;

import android.app.Activity;
import android.view.View;

import org.obveria.upeers.R;

class ImageClickListener implements View.OnClickListener {
    final ImageGalleryAdapter adapter;
    final String url;
    final int position;

    ImageClickListener(ImageGalleryAdapter adapter, final String url, final int position) {
        this.adapter = adapter;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view:
                if ("add_new_photo".equals(url)) {
                    // The cast needs the gallery to live in an Activity context.
                    UiUtils.showPictureChooser((Activity) adapter.gallery.getContext());
                } else if (adapter.listener != null) {
                    adapter.listener.onImageClicked(position);
                }
                break;

        }
    }
}
