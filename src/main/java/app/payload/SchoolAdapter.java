/*
 * Lists SubGroup items for a spinner-style control, using the same item layout for the closed view
 * and the drop-down rows. Both getView and getDropDownView reuse a recycled row when given one,
 * keeping an ImageTextHolder in its tag. Both then call bindView, which sets the title from the
 * item's name and description.
 */
package app.payload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.SubGroup;

public class SchoolAdapter extends ArrayAdapter<SubGroup> {
    static final String TAG = SchoolAdapter.class.getSimpleName();
    Activity activity;
    
    public SchoolAdapter(Activity activity) {
        // The layout id goes to ArrayAdapter, but rows are inflated here through the activity's
        // inflater.
        super(activity, R.layout.item_school);
        this.activity = activity;
    }
    
    void bindView(ImageTextHolder holder, int position) {
        SubGroup group = getItem(position);
        String name = group.getName();
        String desc = group.getDescription();
        // A description is added after " - " only when it is non-null and non-empty. Name North
        // with description Campus gives "North  - Campus", with two spaces because the format
        // string already has one; with no description it gives "North " with a trailing space.
        desc = (desc != null) && !desc.isEmpty() ? " - " + desc : "";
        holder.titleView.setText(String.format("%1$s %2$s", name, desc));
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageTextHolder holder;
        if (view == null) {
            // With a null root, attachToRoot is ignored and the inflated row itself is returned.
            view = activity.getLayoutInflater().inflate(R.layout.item_school, null, /* attachToRoot */ true);
            holder = new ImageTextHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.imageView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ImageTextHolder) view.getTag();
        }
        
        bindView(holder, position);
        return view;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageTextHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_school, null, /* attachToRoot */ true);
            // Only the closed view gets a white background, and only when newly inflated; recycled
            // views keep whatever they had.
            view.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
            holder = new ImageTextHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.imageView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);            
        } else {
            holder = (ImageTextHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }
}
