/*
 * Handles a tap in the sub-group picker by storing the chosen sub-group on the login fragment,
 * notifying the fragment and then closing the picker.
 */
package app.payload;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

class SubGroupClickListener implements OnItemClickListener {

    final SubGroupAdapterCallbacks owner;
    SubGroupClickListener(SubGroupAdapterCallbacks callbacks) {
        owner=callbacks;
    }

    @Override
    public void onItemClick(DialogPlus categoryPicker, Object item, View view, int position) {
        // position indexes the session's sub-group list, so that list must be in the same order as
        // the picker's rows.
        owner.owner.subGroup = owner.owner.session.getSubGroups().get(position);
        owner.owner.onSubGroupSelected(owner.owner.subGroup);
        categoryPicker.dismiss();
    }

}
