/*
 * Stand-in, under the name the code uses, for a swipe list adapter decorator (no registry serves
 * it): a BaseWrapperAdapter over a swipe list adapter (app.payload.SwipeListAdapter), whose rows
 * keep their own open/closed state.
 */
package common;

import android.widget.BaseAdapter;

public class SwipeWrapperAdapter extends BaseWrapperAdapter {
    public SwipeWrapperAdapter(BaseAdapter wrapped) {
        super(wrapped);
    }
}
