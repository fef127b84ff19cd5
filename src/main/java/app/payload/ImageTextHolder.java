/*
 * Holds the image and title views of one list row.
 */
package app.payload;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    public ImageView imageView;
    public TextView titleView;
}
