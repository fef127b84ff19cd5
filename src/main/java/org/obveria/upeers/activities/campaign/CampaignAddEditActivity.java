/*
 * Creates or edits a campaign in an editable CampaignView and uploads new or rotated gallery
 * images before the campaign is saved. Pressing done runs validateAndSubmit and then
 * processImagesAndSubmit. That step sorts images into new uploads (uploadBodyList) and
 * replacements of already stored files (pendingUploads). New uploads run first and report to
 * onResult, which then starts the replacements or calls submitCampaign; edits with only
 * replacements go straight to uploadImages. The inherited isIdle flag is cleared while work is in
 * flight and gates onClick and onBackPressed, and originalCampaign, cloned in showCampaign, is the
 * baseline for the discard prompt.
 */
package org.obveria.upeers.activities.campaign;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.payload.ExitDialogListener;
import app.payload.GalleryListener;
import app.payload.GalleryMode;
import app.payload.CampaignMode;
import app.payload.CampaignSaveCallback;
import app.payload.CampaignView;
import app.payload.ImageUploadCallback;
import app.payload.LoadingDialog;
import app.payload.Logger;
import app.payload.StringUtils;
import app.payload.UiUtils;
import app.payload.UploadBody;
import app.payload.UploadCallback;
import app.payload.UploadTask;
import app.payload.UploadType;
import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

public class CampaignAddEditActivity extends CampaignViewActivity implements View.OnClickListener,
        UploadCallback, GalleryListener {
    private final String logTag = CampaignAddEditActivity.class.getSimpleName();
    /**
     * originalCampaign is the unedited clone that onBackPressed compares against; preparedCampaign
     * is the copy actually sent, with placeholders and local entries stripped and any newly
     * uploaded image values appended.
     */
    public CampaignFull originalCampaign, preparedCampaign;
    /**
     * Reset by submitCampaign before each request: ADD when the prepared campaign has no id,
     * UPDATE otherwise.
     */
    public CampaignMode saveMode = CampaignMode.ADD;
    public ProgressDialog uploadDialog;
    /**
     * A single save callback is created per activity and reused for both add and update requests.
     */
    Callback<WSResult<CampaignFull>> campaignCallback = new CampaignSaveCallback(this);
    /**
     * Replacement uploads for images already stored on the server, each tagged with the file id
     * taken from its URL; they run through uploadImages, after any new uploads.
     */
    List<UploadBody> pendingUploads;
    /**
     * Gallery position to image string, for entries starting with "local_"; the map lives in a
     * field and is not cleared between submits.
     */
    Map<Integer, String> localImages;
    /**
     * Gallery page to the sum of quarter turns reported by onImageRotated.
     */
    Map<Integer, Integer> imageChangeCounts;
    /**
     * Created lazily in submitCampaign and set back to null on dismiss, so the next submit builds
     * a new one.
     */
    LoadingDialog loadingDialog;

    private void validateAndSubmit() {

        // isIdle is cleared before any check so a second tap is dropped by onClick; each early
        // return sets it back, and on success it stays false while uploads and the save request
        // run.
        isIdle = false;

        if (!isLoggedIn) {
            showMessage(getString(R.string.campaign_update_login_require));
            isIdle = true;
            return;
        }
        UiUtils.toggleKeyboard(this, contentView, false);

        // The model is read back from the view so the checks see the values currently in the form.
        campaign = ((CampaignView) contentView).getModel();

        boolean isValid = true;

        // Only the title is required; a missing title flags that field and stops before any upload
        // starts.
        if (StringUtils.isEmpty(campaign.getTitle())) {
            isValid = false;
            ((CampaignView) contentView).setFieldError(R.id.edit_title, getString(R.string.campaign_update_title_require));
        }

        if (!isValid) {
            isIdle = true;
            return;
        }

        processImagesAndSubmit();

    }

    protected void processImagesAndSubmit() {

        // collect local images that are not uploaded yet
        if (localImages == null) {
            localImages = new HashMap<>();
        }
        // Keys are list indexes, the same kind of key imageChangeCounts uses for pages, so both
        // maps look up the same page tags.
        int index = 0;
        for (String img : campaign.getImages()) {
            if (img.startsWith("local_")) localImages.put(index, img);
            index++;
        }

        // no image changes: submit the campaign as it is
        if (localImages.isEmpty() && (imageChangeCounts == null || imageChangeCounts.isEmpty())) {
            // With nothing to upload the payload is built and sent at once; if cloning fails
            // nothing is sent.
            preparedCampaign = prepareCampaignForUpdate();
            if (preparedCampaign != null) {
                Logger.logDebug(logTag, "campaign to doSubmitCampaign " + preparedCampaign);
                submitCampaign();
            }
            return;
        }


        ViewPager gallery = (ViewPager) contentView.findViewById(R.id.view_pager_gallery);
        List<UploadBody> uploadBodyList = null;

        // collect changed images, either as new uploads or as replacements
        // (each gallery page view is stored as a tag under a base id plus its position)
        if (imageChangeCounts != null) {
            UploadBody body;
            for (Map.Entry<Integer, Integer> entry : imageChangeCounts.entrySet()) {
                // Entries whose summed quarter turns are a multiple of 4 are treated as
                // unchanged and skipped; e.g. a total of 8 gives 8/4 == 8/4f (2 == 2.0), while 6
                // gives 1 != 1.5.
                if (entry.getValue() / 4 == entry.getValue() / 4f) continue;
                if (localImages.containsKey(entry.getKey())) {
                    if (StringUtils.areEqual(localImages.get(entry.getKey()), "no_photo")
                            || StringUtils.areEqual(localImages.get(entry.getKey()), "add_new_photo")) {
                        continue;
                    }
                    ImageView imageView = (ImageView) ((View) gallery.getTag(entry.getKey() + 2130968654))
                            .findViewById(R.id.image_view);
                    if (imageView == null || !(imageView.getDrawable() instanceof BitmapDrawable)) {
                        continue;
                    }

                    // The upload takes the bitmap shown on that gallery page rather than reading
                    // the original file.
                    body = new UploadBody("image.jpg", "image/*", ((BitmapDrawable) imageView.getDrawable()).getBitmap());
                    // new upload
                    if (localImages.get(entry.getKey()).startsWith("local_")) {
                        if (uploadBodyList == null) uploadBodyList = new ArrayList<>();
                        uploadBodyList.add(body);
                        // Removing the entry here stops the loop over localImages below from
                        // uploading the same image a second time.
                        localImages.remove(entry.getKey());
                    }
                    // replace
                    else {
                        if (pendingUploads == null) pendingUploads = new ArrayList<>();
                        body.setFileId(getIdFromUrl(localImages.get(entry.getKey())));
                        pendingUploads.add(body);
                    }
                } else {
                    // A rotated page with no local entry holds a stored image: it is re-uploaded
                    // under the file id from its current URL, e.g. ".../upload/x.jpg" gives
                    // "x.jpg".
                    ImageView imageView = (ImageView) ((View) gallery.getTag(entry.getKey() + 2130968654))
                            .findViewById(R.id.image_view);
                    if (imageView == null || !(imageView.getDrawable() instanceof BitmapDrawable)) {
                        continue;
                    }
                    if (pendingUploads == null) pendingUploads = new ArrayList<>();
                    body = new UploadBody("image.jpg", "image/*", ((BitmapDrawable) imageView.getDrawable()).getBitmap());
                    body.setFileId(getIdFromUrl(campaign.getImages().get(entry.getKey())));
                    pendingUploads.add(body);
                }
            }
        }

        // find new upload
        for (Map.Entry<Integer, String> entry : localImages.entrySet()) {
            if (localImages.get(entry.getKey()).startsWith("local_")) {
                if (uploadBodyList == null) uploadBodyList = new ArrayList<>();
                ImageView imageView = (ImageView) ((View) gallery.getTag(entry.getKey() + 2130968654))
                        .findViewById(R.id.image_view);
                if (imageView == null || !(imageView.getDrawable() instanceof BitmapDrawable)) {
                    continue;
                }
                uploadBodyList.add(new UploadBody("image.jpg", "image/*", ((BitmapDrawable) imageView.getDrawable()).getBitmap()));
            }
        }

        if (uploadBodyList == null) {
            // preparedCampaign is built first even though submitCampaign is not called on the
            // replacement path.
            preparedCampaign = prepareCampaignForUpdate();
            // replace images
            if (pendingUploads != null) {
                // Replacement-only edits pass false, whereas onResult passes true when
                // replacements follow new uploads.
                uploadImages(false);
                return;
            }

            // no images changes
            if (preparedCampaign != null) {
                submitCampaign();
            }
        } else {
            // New uploads go first; onResult continues from there and starts any pendingUploads
            // afterwards.
            uploadPendingImages(uploadBodyList);
        }
    }

    /**
     * Uploads new images with this activity as the UploadCallback, whose methods here are
     * onProgress and onResult; the maximum of 100 makes progress values read as percent.
     */
    protected void uploadPendingImages(List<UploadBody> bodies) {
        if (uploadDialog == null) {
            initUploadDialog();
        }
        uploadDialog.setMax(100);
        uploadDialog.setProgress(0);

        UploadTask uploadTask = new UploadTask(UploadType.IMAGE, restClient, this);
        uploadTask.execute(bodies.toArray(new UploadBody[bodies.size()]));
        // A non-cancelable dialog keeps the user from dismissing it mid-upload.
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    /**
     * Runs the replacements in pendingUploads as UPDATE uploads; the outcome goes to an
     * ImageUploadCallback built with submitAfterFinish, not to onResult.
     */
    private void uploadImages(final boolean submitAfterFinish) {
        if (uploadDialog == null) {
            initUploadDialog();
        }
        uploadDialog.setMax(100);
        uploadDialog.setProgress(0);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        UploadTask uploadTask = new UploadTask(UploadType.UPDATE, restClient, new ImageUploadCallback(this, submitAfterFinish));
        // Replaces the default upload title set in initUploadDialog.
        if (uploadDialog != null) uploadDialog.setTitle(R.string.update_image_title);
        UploadBody[] bodies = new UploadBody[pendingUploads.size()];
        isIdle = false;
        uploadTask.execute(pendingUploads.toArray(bodies));
    }

    @Override
    public void showCampaign(CampaignFull campaign) {
        this.campaign = campaign;
        ((CampaignView) contentView).bind(GalleryMode.EDITABLE, this.campaign);
        ((CampaignView) contentView).setImageGalleryListener(this);
        try {
            // The clone is the baseline that hasChanges compares against, taken after binding so
            // the fields hold what the form shows; if cloning fails it stays null and back
            // navigation skips the discard prompt.
            this.originalCampaign = (CampaignFull) this.campaign.clone();
        } catch (CloneNotSupportedException ex) {
            // ignored
        }
    }

    /**
     * Builds the payload: a clone with its own image list, each placeholder removed once and every
     * "local_" entry dropped as not yet stored; e.g. [url1, local_x, add_new_photo] becomes
     * [url1]. Returns null if cloning fails, and callers then send nothing.
     */
    private CampaignFull prepareCampaignForUpdate() {
        // prepare campaign for upload/add to network
        CampaignFull editedCamp = null;
        try {
            editedCamp = (CampaignFull) this.campaign.clone();
            List<String> images = editedCamp.getImages();
            if (images != null) {
                // The clone shares the campaign's list, so it gets its own copy to change.
                editedCamp.setImages(images = new ArrayList<>(images));
                images.remove("no_photo");
                images.remove("add_new_photo");

                // The loop walks an array copy because removing from the list while iterating over
                // it would throw ConcurrentModificationException.
                String[] imgHolder = new String[images.size()];
                images.toArray(imgHolder);
                for (String imgUrl : imgHolder) {
                    if (imgUrl.startsWith("local_")) {
                        images.remove(imgUrl);
                    }
                }
            }
        } catch (CloneNotSupportedException ex) {
            editedCamp = null;
        }
        return editedCamp;
    }

    /**
     * Sends preparedCampaign, as add when it has no id and as update otherwise, and does nothing
     * when it is null; the loading dialog stays up until dismissLoadingDialog runs.
     */
    private void submitCampaign() {

        contentView.invalidate();

        if (preparedCampaign != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();

            if (StringUtils.isEmpty(preparedCampaign.getId())) {
                saveMode = CampaignMode.ADD;
                restClient.addCampaign(account.getAid(), account.getToken(), preparedCampaign, campaignCallback);
            } else {
                saveMode = CampaignMode.UPDATE;
                restClient.updateCampaign(account.getAid(), account.getToken(), preparedCampaign, campaignCallback);
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulling the field makes submitCampaign build a fresh dialog next time.
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves the images unchanged.
        if (RESULT_OK == resultCode) {
            Uri resultUri = null;
            switch (requestCode) {
                // Request 100 reads the capture URI from this activity's own launch intent extras,
                // not from the returned data; request 200 takes the URI returned in data.
                case 100:
                    Bundle extras = getIntent().getExtras();
                    if (extras != null)
                        resultUri = (Uri) extras.get("captureUri");
                    break;
                case 200:
                    if (data != null) {
                        resultUri = data.getData();
                    }
                    break;
            }

            if (resultUri != null) {
                // The entry goes in before the last item, which stays last, so the list must be
                // non-empty: index -1 would throw. The "local_" prefix marks it for upload in
                // processImagesAndSubmit and for removal in prepareCampaignForUpdate.
                campaign.getImages().add(campaign.getImages().size() - 1, "local_" + resultUri.toString());
                contentView.invalidate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While not idle the back press is ignored entirely, so the screen cannot be left during
        // validation, upload or save.
        if (isIdle) {
            campaign = ((CampaignView) contentView).getModel();
            // With nothing to compare, back leaves without the discard prompt.
            if (originalCampaign == null || campaign == null) {
                super.onBackPressed();
                return;
            }

            if (hasChanges(originalCampaign, campaign)) {
                ExitDialogListener dialogListener = new ExitDialogListener(this);
                UiUtils.createConfirmDialog(this, getString(R.string.confirm_title), getString(R.string.confirm_discard), dialogListener, dialogListener).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Compares the form fields one by one; images are not compared, so an edit that only adds or
     * rotates images leaves without the discard prompt.
     */
    private boolean hasChanges(CampaignFull original, CampaignFull edited) {
        if (original == null || edited == null) return false;

        if (!StringUtils.areEqual(original.getTitle(), edited.getTitle())) return true;
        if (!StringUtils.areEqual(original.getDescription(), edited.getDescription())) return true;
        if (original.getPrice() != edited.getPrice()) return true;
        if (original.getState() != edited.getState()) return true;
        if (!StringUtils.areEqual(original.getCategoryId(), edited.getCategoryId())) return true;
        if (!StringUtils.areEqual(original.getSubCategoryId(), edited.getSubCategoryId())) return true;
        if (!StringUtils.areEqual(original.getExpiredDate(), edited.getExpiredDate())) return true;

        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while work is in flight; anything but the done button goes to the
        // parent handler, which covers back, footer and share buttons.
        if (!isIdle) return;

        switch (v.getId()) {
            case R.id.btn_header_done:
                validateAndSubmit();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Overrides the parent's image display with nothing, so tapping a gallery image does nothing
     * while editing.
     */
    @Override
    public void onImageClicked(int imageIndex) {

    }

    @Override
    public void onImageRotated(int page, int quarterTurns) {
        // The model is refreshed from the form on each rotation so campaign matches the view.
        campaign = ((CampaignView) contentView).getModel();
        if (imageChangeCounts == null) {
            imageChangeCounts = new HashMap<>();
        }
        // Quarter turns are summed per page; the sum is what the multiple-of-4 test in
        // processImagesAndSubmit checks.
        imageChangeCounts.put(page, imageChangeCounts.get(page) != null ? quarterTurns + imageChangeCounts.get(page) : quarterTurns);
    }

    /**
     * Handles the end of the new-image upload started by uploadPendingImages. On failure it
     * restores isIdle and shows the returned message; on "OK" it rebuilds preparedCampaign,
     * appends the uploaded values after the stored images, then starts replacements or submits.
     */
    @Override
    public void onResult(WSResult<String> result) {
        if (uploadDialog != null) uploadDialog.dismiss();
        // Clearing the field makes the next upload build a new dialog through initUploadDialog.
        uploadDialog = null;
        if (!"OK".equals(result.getCode())) {
            contentView.invalidate();
            isIdle = true;
            showMessage(result.getValue());
            Logger.logDebug(logTag, "upload error " + result.toString());
        } else {
            Logger.logDebug(logTag, "upload result " + result.toString());
            // change image url
            preparedCampaign = prepareCampaignForUpdate();
            if (preparedCampaign != null) {
                Logger.logDebug(logTag, "campaign to prepareCampaignForUpdate " + preparedCampaign);
                preparedCampaign.getImages().addAll(result.getBaseClass());

                if (pendingUploads != null) {
                    uploadImages(true);
                } else
                    submitCampaign();
            }
        }
    }

    @Override
    public void onProgress(Integer... values) {
        // values[0] is the progress against the maximum of 100; uploadDialog is set before every
        // upload starts.
        uploadDialog.setProgress(values[0]);
    }

    /**
     * Takes the last path segment, the stored image name; for "a/b/upload/x.jpg" or "x.jpg" it
     * returns "x.jpg".
     */
    String getIdFromUrl(String url) {
        String[] segments = url.split("/");
        return segments[segments.length - 1];
    }

    @Override
    protected void loadCampaign() {
        if (campaignShort != null) {
            super.loadCampaign();
        } else {
            // built default campaign value
            campaign = new CampaignFull();
            campaign.setShowPrice(Campaign.TRUE);
            showCampaign(campaign);
        }
    }

    /**
     * The drawable is loaded with Context.getDrawable on Lollipop and later, and with the older
     * Resources.getDrawable before that.
     */
    void initUploadDialog() {
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uploadDialog.setProgressDrawable(getDrawable(R.drawable.progress_bar));
        } else {
            uploadDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
        }
        uploadDialog.setTitle(getString(R.string.dialog_upload_title));
    }

    /**
     * Static forwarders that expose private members and the inherited account to code holding a
     * reference to this activity.
     */
    public static void dismissLoadingDialog(CampaignAddEditActivity activity) {
        activity.dismissLoadingDialog();
    }

    public static Account getAccount(CampaignAddEditActivity activity) {
        return activity.account;
    }

    public static String getLogTag(CampaignAddEditActivity activity) {
        return activity.logTag;
    }

    /**
     * Forwards to the private comparison, so callers get the same field-by-field rules as the back
     * press.
     */
    public static boolean hasChanges(CampaignAddEditActivity activity, CampaignFull original, CampaignFull edited) {
        return activity.hasChanges(original, edited);
    }

    public static void submitCampaign(CampaignAddEditActivity activity) {
        activity.submitCampaign();
    }
}
