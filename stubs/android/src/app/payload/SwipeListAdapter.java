/*
 * Stand-in for daimajia AndroidSwipeLayout's BaseSwipeAdapter (not served here), under the name
 * the code uses: a list adapter whose rows hold a SwipeLayout. getView makes a row with
 * createView when there is none to reuse, then fills it with bindView. The adapter remembers
 * which positions are open, so a reused row shows its new position's state; in SwipeMode.Single
 * opening a row closes the others.
 */
package app.payload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import common.SwipeMode;

public abstract class SwipeListAdapter extends BaseAdapter {
    private SwipeMode mode = SwipeMode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Map<SwipeLayout, RowListener> rows = new IdentityHashMap<>();

    /** The id of the SwipeLayout in the row at this position. */
    public abstract int getSwipeId(int position);

    public abstract View createView(int position, ViewGroup parent);

    public abstract void bindView(int position, View view);

    public void setSwipeMode(SwipeMode mode) {
        this.mode = mode;
        if (mode == SwipeMode.Single && openPositions.size() > 1) {
            for (SwipeLayout layout : rows.keySet()) {
                layout.close();
            }
            openPositions.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(position, parent);
        View found = view.findViewById(getSwipeId(position));
        if (found instanceof SwipeLayout) {
            SwipeLayout layout = (SwipeLayout) found;
            RowListener row = rows.get(layout);
            if (row == null) {
                row = new RowListener();
                rows.put(layout, row);
                layout.addSwipeListener(row);
            }
            row.position = position;
            if (openPositions.contains(position)) {
                layout.open(false);
            } else {
                layout.close(false);
            }
        }
        bindView(position, view);
        return view;
    }

    private class RowListener implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == SwipeMode.Single) {
                for (SwipeLayout other : rows.keySet()) {
                    if (other != layout) {
                        other.close();
                    }
                }
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}
