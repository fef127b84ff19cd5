/*
 * Pages through four fixed intro images, creating an ImageView for each page on demand from the
 * resource id stored in items.
 */
package app.payload;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.obveria.upeers.R;

public class IntroPagerAdapter extends ListPagerAdapter<Integer> {
    public IntroPagerAdapter() {
        this.items = new ArrayList<Integer>();
        items.add(R.mipmap.img_intro1);
        items.add(R.mipmap.img_intro2);
        items.add(R.mipmap.img_intro3);
        items.add(R.mipmap.img_intro4);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(items.get(position));
        // The view is added at the front of the container and returned as this page's key.
        container.addView(imageView, 0);
        return imageView;
    }
}
