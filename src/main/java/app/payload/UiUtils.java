package app.payload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.models.buses.DownloadImageEvent;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.chat.ChatObject;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.squareup.picasso.Picasso;

/**
 * Utilities for UI tasks to be executed consistently over the app
 *
 */
public class UiUtils {

    /**
     * The dialog is built but not shown. Because it is not cancelable, back presses don't close
     * it, so the user must press OK or Cancel.
     */
    public static AlertDialog createConfirmDialog(Context cxt, String title,
                                                  String strMessage,
                                                  DialogInterface.OnClickListener confirm,
                                                  DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(title);
        builder.setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(cxt.getResources().getString(R.string.OK), confirm)
                .setNegativeButton(cxt.getResources().getString(R.string.CANCEL),
                        cancel);
        return builder.create();
    }

    /**
     * creates a media store image uri for a new photo in the photos directory
     *
     * @return the uri, or null if there is no photos directory
     */
    protected static Uri createImageUri(Context cxt) {

        // Stays null, and is returned as null, when there is no writable photos directory.
        Uri mImageUri = null;
        long time = System.currentTimeMillis();
        Date now = new Date(time);
        // Locale.US keeps the digits ASCII on every device. The name has one-second resolution, so
        // two calls within the same second produce the same file name "photo <name>.jpg".
        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String name = format.format(now);
        String dirPath = getPhotosDirectory(cxt);
        if (!StringUtils.isEmpty(dirPath)) {
            String fileName = String.format("photo %s.jpg", name);
            String path = dirPath + "/" + fileName;
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, name);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DATE_TAKEN, time);
            // The camera has not written the file yet, so SIZE is set only when a file with that
            // name already exists.
            if (file.exists()) {
                values.put(MediaStore.Images.Media.SIZE, file.length());
            }
            ContentResolver cr = cxt.getContentResolver();
            // The returned content uri of the new row is what startCamera hands to the camera as
            // its output.
            mImageUri = cr.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            );
        }
        return mImageUri;
    }

    /**
     * Builds the path <external storage>/<app_name>/<optDescription>. It returns that path only
     * when external storage can be written and the directory ends up existing and writable; every
     * other case gives null.
     */
    public static String getAppDirectory(Context context, String optDescription, boolean ensureExists) {

        String ret = null;
        File file;
        File sdCard = Environment.getExternalStorageDirectory();
        if (sdCard.canWrite()) {
            file = new File(
                    sdCard.getPath() + "/" + context.getString(R.string.app_name)
                            + "/" + optDescription
            );
        } else {
            file = null;
        }
        // Short-circuit order means mkdirs runs only when ensureExists is set and the directory is
        // missing. With ensureExists false, a missing directory is not created, canWrite on it is
        // false, and the result is null.
        if (file != null &&
                (!ensureExists || file.exists() || file.mkdirs()) &&
                file.canWrite()) {
            ret = file.getPath();
        }

        return ret;
    }

    /**
     * Any of the three listeners may be null. The dialog is always cancelable, and its expanded
     * state comes from the caller.
     */
    public static DialogPlus buildPickerDialog(Context context, Holder holder,
                                                  int gravity, ArrayAdapter<?> adapter,
                                                  OnItemClickListener itemClickListener, OnDismissListener dismissListener, OnCancelListener cancelListener, boolean expanded) {

        return DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setGravity(gravity)
                .setAdapter(adapter)
                .setOnItemClickListener(itemClickListener)
                .setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener)
                .setExpanded(expanded)
                .setCancelable(true)
                .create();
    }

    public static DialogPlus createPickerDialog(Context context, PickerListenerProvider provider,
                                                   ArrayAdapter<?> adapter) {
        // The picker opens at the bottom by default.
        return createPickerDialogWithGravity(context, provider, adapter, Gravity.BOTTOM);
    }

    public static DialogPlus createPickerDialogWithGravity(Context context, PickerListenerProvider provider,
                                                           ArrayAdapter<?> adapter, int gravity) {

        // With a null provider the dialog has no listeners. Otherwise all three listeners come
        // from the provider.
        ListHolder holder = new ListHolder();
        if (null == provider)
            return buildPickerDialog(context, holder, gravity,
                    adapter, null, null, null, true);
        return buildPickerDialog(context, holder, gravity,
                adapter, provider.getOnItemClickListener(), provider.getOnDismissListener(), provider.getOnCancelListener(), true);

    }

    public static void showPictureChooser(final Activity activity) {

        // The item positions 0, 1 and 2 are the values of which that PictureChooserListener
        // receives. It acts only on 0 and 1, so Cancel just closes the list dialog.
        CharSequence[] items = {
                activity.getString(R.string.new_picture),
                activity.getString(R.string.choose_picture),
                activity.getString(R.string.CANCEL)
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, new PictureChooserListener(activity))
                .create();
        dialog.show();
    }

    public static void openCampaign(Activity activity,
                                    Class<? extends CampaignDetailBase> clazz, Campaign s) {

        Intent intent = new Intent(activity, clazz);
        Bundle sh = new Bundle();
        // A CampaignFull is merged into a new CampaignShort before parceling; any other Campaign
        // is parceled as it is. In both cases it goes under "campaign_short".
        if (s instanceof CampaignFull) {
            CampaignFull cf = (CampaignFull) s;
            CampaignShort ss = new CampaignShort();
            ss.merge(cf);
            sh.putParcelable("campaign_short", ss);
        } else {
            sh.putParcelable("campaign_short", s);
        }
        // openCampaign and openChat both nest their data in a Bundle stored under the extra key
        // "bundle".
        intent.putExtra("bundle", sh);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this transition.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void openChat(Activity activity, ChatObject chatObject, int state) {

        Intent intent = new Intent(activity, ChatBoxActivity.class);
        Bundle bb = new Bundle();
        bb.putParcelable("bdl_chat_object", chatObject);
        bb.putInt("bdl_msg_state", state);
        intent.putExtra("bundle", bb);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    /**
     * Toggles the virtual keyboard
     *
     * @param context  where that action originates
     * @param view     which requests the input events
     * @param showHide true to display keyboard, false to hide
     */
    public static void toggleKeyboard(Context context, View view, boolean showHide) {

        // The call does nothing if either the context or the view is null.
        if (null != context && null != view) {
            InputMethodManager ip = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (showHide) {
                ip.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Hiding goes through the view's window token rather than the view itself.
                ip.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void openActivity(Context context, Class<? extends Activity> clazz) {

        Intent i = new Intent(context, clazz);
        context.startActivity(i);
    }

    public static void showImage(Context context, String link) {

        // Quotes and a leading backslash are removed first; as in loadImage, an empty link has no
        // first character to check.
        link = link.replace("\"", "");
        if (link.length() >= 1 && '\\' == link.charAt(0)) {
            link = link.substring(1, link.length());
        }
        // A "local_" prefix is cut off and the rest is used as a path; for example,
        // "local_/sdcard/a.jpg" becomes "/sdcard/a.jpg". The scheme test uses contains, not
        // startsWith, so a scheme anywhere in the link leaves it unchanged. For example, "abc.jpg"
        // gets the upload prefix.
        if (link.startsWith("local_")) {
            link = link.substring("local_".length());
        } else {
            if (!link.contains("http://") && !link.contains("https://"))
                link = "http://server.example:8080/upload/" + link;
        }
        PhotoViewerDialog dialog = new PhotoViewerDialog(context);
        dialog.setImageUrl(link);
        dialog.showDialog();

    }

    public static void loadImage(final Context context, DownloadImageEvent event) {

        String link = event.getLink();
        // A null link returns before the image view is touched.
        if (null == link)
            return;
        link = link.replace("\"", "");
        if (link.length() >= 1 && '\\' == link.charAt(0)) {
            link = link.substring(1, link.length());
        }
        // The cast requires ani_loading to be an AnimationDrawable, or this throws. That drawable
        // is used only as the placeholder for remote links.
        AnimationDrawable aniDrawable = (AnimationDrawable)
                context.getResources().getDrawable(R.drawable.ani_loading);
        ImageView imageView = event.getImage();
        // Picasso.with returns the shared instance, so logging is switched on app-wide on every
        // call.
        Picasso.with(context).setLoggingEnabled(true);
        if ("no_photo".equalsIgnoreCase(link)) {

            // For avatar and mini-avatar requests, "no_photo" loads nothing, so the view keeps
            // whatever it showed before.
            if (DownloadImageEvent.REQUESTOR_AVATAR == event.getRequestor() ||
                    DownloadImageEvent.REQUESTOR_AVATAR_MINI == event.getRequestor()) {

            } else//Only requestors other than 1 and 2 get the placeholder image
                Picasso.with(context).load(R.mipmap.img_app_no_photo)
                        .into(imageView, new ImageDownloadListener(event));
        } else {
            // This branch tests the event's prefix, not the link. It then loads event.getLink()
            // parsed as a Uri, so the quote and backslash clean-up above doesn't reach it.
            if ("local_".equalsIgnoreCase(event.getPrefix())) {

                //Simple image. Do not add compressible suffixes
                if (DownloadImageEvent.REQUESTOR_AVATAR == event.getRequestor() ||
                        DownloadImageEvent.REQUESTOR_AVATAR_MINI == event.getRequestor()) {
                    // Avatars get no error image, so a failed load leaves the view unchanged;
                    // other requestors fall back to the no-photo image.
                    Picasso.with(context).load(Uri.parse(event.getLink())).into(imageView, new ImageDownloadListener(event));
                } else {

                    Picasso.with(context).load(Uri.parse(event.getLink()))
                            .error(R.mipmap.img_app_no_photo)
                            .into(imageView, new ImageDownloadListener(event));
                }

            } else {
                if (!link.contains("http://") && !link.contains("https://"))
                    link = "http://server.example:8080/upload/" + link;
                // The suffix is added after the prefix. Only REQUESTOR_ITEM_IMAGE_THUMB appends
                // "_thumb", so "abc" becomes "<prefix>abc_thumb"; avatars and every other
                // requestor keep the link unchanged.
                link = link + ((DownloadImageEvent.REQUESTOR_AVATAR == event.getRequestor())
                        ? ""
                        : ((event.getRequestor() == DownloadImageEvent.REQUESTOR_ITEM_IMAGE_THUMB) ? "_thumb" : ""));
                if (DownloadImageEvent.REQUESTOR_AVATAR == event.getRequestor() ||
                        DownloadImageEvent.REQUESTOR_AVATAR_MINI == event.getRequestor()) {
                    Picasso.with(context)
                            .load(link).placeholder(aniDrawable)
                            .into(imageView, new ImageDownloadListener(event));
                } else {
                    Picasso.with(context).load(link)
                            .placeholder(aniDrawable)
                            .error(R.mipmap.img_app_no_photo)
                            .into(imageView, new ImageDownloadListener(event));
                }
                // This runs right after the load is queued, before Picasso's asynchronous download
                // finishes.
                imageView.refreshDrawableState();
            }

        }
    }

    /**
     * returns the directory photos are to be saved
     */
    public static String getPhotosDirectory(Context context) {

        // Creates the Photos directory if it is missing. The result is null when the directory
        // can't be created or written.
        return getAppDirectory(context, "Photos", true);
    }

    /**
     * starts the camera to take a picture and returns the uri it is saved to
     */
    static Uri startCamera(Activity activity) {

        // The output uri may be null when there is no photos directory; it is still put as
        // EXTRA_OUTPUT. The camera result comes back to the activity with request code 100.
        // PictureChooserListener stores the returned uri in the activity's intent under
        // "captureUri", so the activity can find the photo later.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = createImageUri(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivityForResult(intent, 100);
        return output;
    }

    /**
     * pick an image from gallery
     */
    static void pickImage(Activity activity) {

        // The result comes back with request code 200, and the chosen image's uri is in the result
        // intent's data.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        activity.startActivityForResult(intent, 200);
    }
}
