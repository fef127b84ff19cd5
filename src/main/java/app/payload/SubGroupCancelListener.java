package app.payload;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;

class SubGroupCancelListener implements OnCancelListener {

    final SubGroupAdapterCallbacks owner;
    SubGroupCancelListener(SubGroupAdapterCallbacks subGroupAdapterCallbacks) {
        owner=subGroupAdapterCallbacks;
    }

    @Override
    public void onCancel(DialogPlus categoryPicker) {
        // Navigation is reset only while reqState is 1; any other value makes cancelling do
        // nothing.
        if (owner.owner.reqState == 1) {
            owner.owner.resetNavigation();
        }
    }
}
