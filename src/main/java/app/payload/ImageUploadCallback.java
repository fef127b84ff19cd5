/*
 * Receives the outcome of an image upload on the add/edit screen. It clears the busy flag and the
 * progress dialog. On OK it turns each returned image path into a full URL and drops that URL and
 * its "_thumb" variant from Picasso's cache. If a prepared campaign exists, it is submitted when
 * refresh was set or when it differs from the original; otherwise the view is redrawn and a
 * success message is shown.
 */
package app.payload;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.campaign.CampaignAddEditActivity;
import org.obveria.upeers.network.rest.WSResult;

import com.squareup.picasso.Picasso;

public class ImageUploadCallback implements UploadCallback {
    final CampaignAddEditActivity activity;
    final boolean refresh;

    public ImageUploadCallback(CampaignAddEditActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(WSResult<String> result) {
        activity.isIdle = true;

        if (activity.uploadDialog != null) {
            activity.uploadDialog.dismiss();
        }
        activity.uploadDialog = null;

        // This comparison is case-sensitive, unlike most callbacks here; a non-OK code only shows
        // and logs the message.
        if (!"OK".equals(result.getCode())) {
            BaseActivity.showMessage(result.getValue());
            Logger.logInfo(CampaignAddEditActivity.getLogTag(activity), "UpdateImages error " + result.toString());
        } else {
            Logger.logInfo(CampaignAddEditActivity.getLogTag(activity), "UpdateImages result " + result.toString());
            String temp;
            for (String img : result.getBaseClass()) {
                temp = img.replace("\"", "");
                if ('\\' == temp.charAt(0)) {
                    temp = temp.substring(1, temp.length());
                }
                if (!temp.contains("http://") && !temp.contains("https://")) {
                    temp = "http://server.example:8080/upload/" + temp;
                }
                // Picasso caches by URL, so both the full image and its _thumb variant are evicted
                // and will load fresh next time.
                Picasso.with(activity).invalidate(temp);
                Picasso.with(activity).invalidate(temp + "_thumb");
            }
            // With no prepared campaign nothing more is done after the cache eviction.
            if (activity.preparedCampaign != null) {
                if (refresh || CampaignAddEditActivity.hasChanges(activity, activity.originalCampaign, activity.preparedCampaign)) {
                    Logger.logInfo(CampaignAddEditActivity.getLogTag(activity), "campaign to prepareCampaignForUpdate " + activity.preparedCampaign);
                    CampaignAddEditActivity.submitCampaign(activity);
                } else {
                    activity.contentView.invalidate();
                    BaseActivity.showMessage(activity.getString(R.string.update_image_success));
                }
            }
        }
    }

    @Override
    public void onProgress(Integer... progress) {
        // Only the first progress value is used.
        activity.uploadDialog.setProgress(progress[0]);
    }
}
