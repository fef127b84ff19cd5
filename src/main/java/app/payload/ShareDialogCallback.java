package app.payload;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;

/**
 * Result of the Facebook share dialog.
 */
public class ShareDialogCallback implements FacebookCallback<Sharer.Result> {
    final MainActivity activity;

    public ShareDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Shows a fixed confirmation text, not anything taken from the result.
        BaseActivity.showMessage(activity.getString(R.string.campaign_act_share_facebook));
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // Facebook's error message is shown as it stands.
        BaseActivity.showMessage(error.getMessage());
    }
}
