/*
 * Caches one campaign row's child views; createView fills every field once and stores the holder
 * in the row's tag, so bindView can set them without searching again.
 */
package app.payload;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daimajia.swipe.SwipeLayout;

import org.obveria.upeers.widget.ImageGallery;

class CampaignViewHolder {
    SwipeLayout swipeLayout;
    TextView title;
    TextView description;
    TextView price;
    TextView createDate;
    ImageGallery imageGallery;
    ToggleButton favouriteToggle;
    LinearLayout shareLayout;
    ToggleButton shareToggle;
    ImageButton facebookButton;
    ImageButton twitterButton;
}
