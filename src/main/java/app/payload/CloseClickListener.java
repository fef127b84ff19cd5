/*
 * Click listener that dismisses the campaign detail dialog it was created for.
 */
package app.payload;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CampaignDetailDialogFragment fragment;

    CloseClickListener(CampaignDetailDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
