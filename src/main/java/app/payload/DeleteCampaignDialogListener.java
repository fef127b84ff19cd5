/*
 * Handles the delete confirmation dialog on the campaign view screen. Any button closes the
 * dialog. Only the positive button marks the screen busy and sends a delete request for the
 * current short campaign with the account id and token; the screen's campaignDeleteCallback
 * receives the reply.
 */
package app.payload;

import android.content.DialogInterface;

import org.obveria.upeers.activities.campaign.CampaignViewActivity;

public class DeleteCampaignDialogListener implements DialogInterface.OnClickListener {
    final CampaignViewActivity activity;

    public DeleteCampaignDialogListener(CampaignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // isIdle stays false until CampaignDeleteCallback sets it back, on either outcome.
                activity.isIdle = false;
                CampaignViewActivity.getRestClient(activity).deleteCampaign(
                        CampaignViewActivity.getAccount(activity).getAid(),
                        CampaignViewActivity.getUserAccount(activity).getToken(),
                        activity.campaignShort.getId(),
                        activity.campaignDeleteCallback);
                break;
        }
    }
}
