/*
 * Serves pager pages for a list of image keys, one page per key. The constructor stores the mode
 * and list, and when the list is empty it adds a placeholder key: "no_photo" in READ_ONLY mode or
 * "add_new_photo" in EDITABLE mode. This keeps the pager from showing zero pages in those modes.
 * Each page shows a built-in icon for a placeholder key or loads the image for any other key, and
 * taps go through ImageClickListener to the listener set by setListener.
 */
package app.payload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.models.buses.DownloadImageEvent;
import org.obveria.upeers.widget.ImageGallery;

public class ImageGalleryAdapter extends ListPagerAdapter<String> {
    final ImageGallery gallery;
    final String tag = ImageGalleryAdapter.class.getSimpleName();
    private GalleryMode mode;
    GalleryListener listener;

    public ImageGalleryAdapter(ImageGallery gallery, GalleryMode galleryMode, final List<String> initImages) {
        super();
        this.gallery = gallery;
        setModeAndItems(galleryMode, initImages);
    }

    public static GalleryListener listenerOf(ImageGalleryAdapter owner) {
        return owner.getListener();
    }

    private void setModeAndItems(GalleryMode _mode, final List<String> items) {
        mode = _mode;
        // The caller's list is kept as is, so the placeholder added next is also added to that
        // list.
        this.items = items != null ? items : new ArrayList<String>();
        ensurePlaceholder();
    }

    private void ensurePlaceholder() {
        switch (mode) {
            case READ_ONLY:
                if (items.isEmpty()) {
                    items.add("no_photo");
                }
                break;
            case EDITABLE:
                if (items.isEmpty()) {
                    items.add("add_new_photo");
                }
                break;
        }
        notifyDataSetChanged();
    }

    private GalleryListener getListener() {
        return listener;
    }

    /**
     * Returns the live list, placeholder included, so changes the caller makes show on the next
     * refresh.
     */
    public List<String> getItems() {
        return items;
    }

    public void removeItem(int position) {
        // Only EDITABLE galleries remove, and never a placeholder key; for example,
        // ["a.jpg","b.jpg"] with position 0 leaves ["b.jpg"].
        if (items != null && GalleryMode.EDITABLE == mode) {
            if (!StringUtils.areEqual("no_photo", items.get(position)) &&
                    !StringUtils.areEqual("add_new_photo", items.get(position))) {
                items.remove(position);
            }
        }
        Logger.logDebug(tag, "remove Image");
        notifyDataSetChanged();
        // Removing the last real photo leaves an empty list, which gets the add-photo key back, so
        // ["a.jpg"] becomes ["add_new_photo"].
        if (items.isEmpty()) {
            items.add("add_new_photo");
        }
        notifyDataSetChanged();
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    public String getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the item_image_gallery root view to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page stale, so each notifyDataSetChanged call rebuilds pages from items and
        // placeholder swaps appear.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        String key = items.get(position);
        View photoView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_image_gallery, container, false);
        ImageView photoImageView = (ImageView) photoView.findViewById(R.id.image_view);
        // The listener keeps the key as well as the position so the add-photo page can be told
        // apart on tap.
        photoImageView.setOnClickListener(new ImageClickListener(this, key, position));
        if ("add_new_photo".equals(key) || "no_photo".equals(key)) {
            int iconRes = "add_new_photo".equals(key) ? R.mipmap.img_app_add_photo : R.mipmap.img_app_no_photo;
            Drawable photoDrawable = context.getResources().getDrawable(iconRes);
            photoImageView.setImageDrawable(photoDrawable);
        } else {
            // Keys starting with "local_" pass unchanged; others get the "obveria_" prefix, so
            // "a.jpg" becomes "obveria_a.jpg".
            String url = !key.startsWith("local_") ? "obveria_" + key : key;
            // EDITABLE pages request the full image; other modes request the thumbnail.
            int imageOption = mode == GalleryMode.EDITABLE ? DownloadImageEvent.REQUESTOR_ITEM_IMAGE : DownloadImageEvent.REQUESTOR_ITEM_IMAGE_THUMB;
            UiUtils.loadImage(context, new DownloadImageEvent(url, photoImageView, imageOption));
        }
        container.addView(photoView);
        // The page is tagged on the container under 2130968654 plus its position, the key that
        // ImageGallery and CampaignAddEditActivity read, so each position has its own key.
        container.setTag(2130968654 + position, photoView);
        return photoView;
    }
}
