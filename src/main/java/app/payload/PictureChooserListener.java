package app.payload;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

/**
 * adds listener to those buttons displayed in picture chooser. this listener
 * are not inner classes so one has to supply a throwaway reference to the
 * hosting activity
 */
final class PictureChooserListener implements DialogInterface.OnClickListener {

    final Activity activity;

    PictureChooserListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Uri uri = UiUtils.startCamera(activity);
                // The output uri is stored on the activity intent so the result handler can find
                // the captured file.
                activity.getIntent().putExtra("captureUri", uri);
                break;
            case 1:
                UiUtils.pickImage(activity);
                break;
            default:
                break;
        }
    }
}
