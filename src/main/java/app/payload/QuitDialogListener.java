/*
 * Handles the quit confirmation shown by CampaignListFragment. Both buttons close the dialog; only
 * the positive one also finishes the host activity with its exit transition, and any other button
 * does nothing.
 */
package app.payload;

import android.content.DialogInterface;

class QuitDialogListener implements android.content.DialogInterface.OnClickListener {
    final CampaignListFragment owner;

    QuitDialogListener(CampaignListFragment fragment) {
        owner=fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                owner.getActivity().supportFinishAfterTransition();
                break;
        }
    }
}
