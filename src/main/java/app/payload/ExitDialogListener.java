/*
 * Handles a confirmation dialog on the add/edit screen: every click is logged with its button
 * code, and only the positive button finishes the activity.
 */
package app.payload;

import android.content.DialogInterface;

import org.obveria.upeers.activities.campaign.CampaignAddEditActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    final CampaignAddEditActivity activity;

    public ExitDialogListener(CampaignAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.logInfo("DialogInterface.OnClickListener ", which + "");
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.finish();
                break;
        }
    }
}
