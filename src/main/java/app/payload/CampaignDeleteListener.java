/*
 * Confirm-dialog listener that, on the positive button, sends a delete request for one campaign
 * using the fragment's account aid and token and its shared delete callback.
 */
package app.payload;

import android.content.DialogInterface;

class CampaignDeleteListener implements DialogInterface.OnClickListener {
    final CampaignActionsFragment fragment;
    final String campaignId;

    CampaignDeleteListener(CampaignActionsFragment fragment, String campaignId) {
        this.fragment = fragment;
        this.campaignId = campaignId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first for every button, so any other button just closes the dialog.
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                fragment.restClient.deleteCampaign(fragment.account.getAid(), fragment.account.getToken(), campaignId, fragment.deleteCallback);
                break;
        }
    }
}
