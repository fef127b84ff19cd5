package app.payload;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * Supplies the picker's item-click and cancel handlers, both of which act on the owning login
 * fragment.
 */
class SubGroupAdapterCallbacks implements PickerListenerProvider {

    final BaseLoginFragment owner;
    SubGroupAdapterCallbacks(BaseLoginFragment fragment) {
        owner=fragment;
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new SubGroupClickListener(this);
    }

    @Override
    public OnDismissListener getOnDismissListener() {
        return null;
    }

    @Override
    public OnCancelListener getOnCancelListener() {
        return new SubGroupCancelListener(this);
    }
}
