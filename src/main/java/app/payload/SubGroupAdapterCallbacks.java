package app.payload;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * Supplies the picker's item-click and cancel handlers, both of which act on the owning login
 * fragment.
 */
class SubGroupAdapterCallbacks implements CategoryProvider {

    final BaseLoginFragment owner;
    SubGroupAdapterCallbacks(BaseLoginFragment fragment) {
        owner=fragment;
    }

    @Override
    public OnItemClickListener getHeader() {
        return new SubGroupClickListener(this);
    }

    @Override
    public OnDismissListener getListener() {
        return null;
    }

    @Override
    public OnCancelListener getFooter() {
        return new SubGroupCancelListener(this);
    }
}
