package org.obveria.upeers.activities.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.payload.Await;
import app.payload.CampaignListFragment;
import app.payload.LoginFragment;
import app.payload.MenuItemType;
import app.payload.WithBackend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignAddEditActivityTest extends WithBackend {

    /** The media store as the camera path sees it: a new row names the file the camera writes. */
    public static class PhotoStore extends ContentProvider {
        /**
         * The only members used are insert and call. The rest return nothing.
         */
        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The camera path names its file in DATA. The returned file Uri is the path the test
            // later writes the picture to.
            return Uri.fromFile(new File(values.getAsString(MediaStore.Images.Media.DATA)));
        }

        /** The scan the framework asks for when a file Uri goes to the camera. */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Starting point for Screens.open. Each test destroys it at the end.
     */
    ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    /**
     * A solid-colour PNG of exact size, so the size read back shows whether the app turned or
     * scaled it.
     */
    static void writePicture(File file, int width, int height, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the gallery's add page and picks a new picture of that size from the gallery app. */
    static void pick(CampaignAddEditActivity a, int width, int height, int color) throws Exception {
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager_gallery);
        // The last page is always the add-picture page.
        int add = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(add, false);
        Screens.page(a, add).performClick();
        // Item 1 of the source dialog is the gallery. Item 0, the camera, is used in the add test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // The same start is also on the plain started list. Taking it here keeps it from being
        // returned by a later getNextStartedActivity.
        shadowOf(a).getNextStartedActivity();
        assertEquals(200, gallery.requestCode);
        // Named by the add index, so each pick writes its own file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + add + ".png");
        writePicture(file, width, height, color);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks a row once the newest picker lists its rows. */
    static void choose(Activity a, int rows, int row) throws Exception {
        // Waits for exactly rows children. The rows count is also what tells one picker from the
        // next.
        Await.until(() -> ((ListView) Screens.dialog(a).findViewById(R.id.dialogplus_list)).getChildCount() == rows);
        ((ListView) Screens.dialog(a).findViewById(R.id.dialogplus_list)).getChildAt(row).findViewById(R.id.rl_category).performClick();
    }

    /** Shows a page and waits for its picture. */
    static Bitmap show(CampaignAddEditActivity a, int page) throws Exception {
        ((ViewPager) a.findViewById(R.id.view_pager_gallery)).setCurrentItem(page, false);
        // Pictures load asynchronously, and a page has no bitmap until then.
        Await.until(() -> Screens.bitmap(Screens.page(a, page)) != null);
        return Screens.bitmap(Screens.page(a, page));
    }

    /** The image the backend serves under a stored name. */
    static Bitmap served(String name) throws Exception {
        // Fetched straight from the backend's upload path, bypassing the app.
        try (InputStream in = new URL("http://server.example:8080/upload/" + name).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void assertSize(int width, int height, Bitmap bitmap) {
        // Compared as one "WxH" string, so a failure shows both sizes.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void addsACampaignWithImagesAndOpensIt() throws Exception {
        Screens.login("101", "tok-alice-0001", "alice");
        Screens.loadCategories();
        // Registered under the media store authority, so the camera path gets a file Uri back.
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> m.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof CampaignListFragment);
        m.get().findViewById(R.id.btn_right).performClick();
        ActivityController<CampaignAddEditActivity> c = Robolectric.buildActivity(CampaignAddEditActivity.class,
                shadowOf(m.get()).getNextStartedActivity()).setup();
        CampaignAddEditActivity a = c.get();
        ((EditText) a.findViewById(R.id.edit_title)).setText("Desk lamp");
        ((EditText) a.findViewById(R.id.edit_price)).setText("250000");
        ((EditText) a.findViewById(R.id.edit_description)).setText("LED desk lamp with a clamp");
        // The saved campaign is expected to have showPrice 0 after this click.
        a.findViewById(R.id.show_price).performClick();
        a.findViewById(R.id.expire_date).performClick();
        DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0: 0 is January, saved as 2030/01/15.
        expiry.getDatePicker().updateDate(2030, 0, 15);
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> !expiry.isShowing());

        // While the gallery is empty, page 0 is the add page. Item 0 is the camera.
        Screens.page(a, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(100, camera.requestCode);
        // The capture Uri kept in the activity's own intent must be the one handed to the camera.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), a.getIntent().getParcelableExtra("captureUri"));
        // Acts as the camera: writes a 40x20 red picture to that path, then answers RESULT_OK with
        // no data.
        writePicture(new File(((Uri) a.getIntent().getParcelableExtra("captureUri")).getPath()), 40, 20, Color.RED);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        pick(a, 30, 10, Color.GREEN);
        pick(a, 8, 8, Color.BLUE);
        // Three pictures plus the add page make four pages. Deleting page 2 (the 8x8 one) leaves
        // three.
        show(a, 2);
        a.findViewById(R.id.btn_delete).performClick();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.view_pager_gallery)).getAdapter().getCount());
        assertSize(40, 20, show(a, 0));
        // Turns the first picture. The server copy is expected as 20x40.
        a.findViewById(R.id.btn_gallery_op_left).performClick();
        show(a, 1);

        a.findViewById(R.id.category_id).performClick();
        // Category row 2 of 4, then sub-category row 1 of 2, expected to save as 3/32.
        choose(a, 4, 2);
        choose(a, 2, 1);

        // Saving finishes the editor. The view is then built from the intent it started.
        a.findViewById(R.id.btn_header_done).performClick();
        Await.until(a::isFinishing);
        ActivityController<CampaignViewActivity> v = Robolectric.buildActivity(CampaignViewActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        Await.until(() -> v.get().campaign != null);
        CampaignFull saved = v.get().campaign;
        assertEquals("Desk lamp", saved.getTitle());
        assertEquals("3/32", saved.getCategoryId() + "/" + saved.getSubCategoryId());
        assertEquals("2030/01/15", saved.getExpiredDate());
        assertEquals(0, saved.getShowPrice());
        // Two images only: the deleted 8x8 picture is not uploaded.
        assertEquals(2, saved.getImages().size());
        assertSize(20, 40, served(saved.getImages().get(0)));
        assertSize(30, 10, served(saved.getImages().get(1)));
        assertEquals(saved.getId(), Screens.search("Desk lamp").get(0).getId());
        // Destroys all four activities, so none carries into the next test.
        v.pause().stop().destroy();
        c.pause().stop().destroy();
        m.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void ownerEditsPriceStateAndAStoredImage() throws Exception {
        Screens.login("101", "tok-alice-0001", "alice");
        ActivityController<CampaignViewActivity> v = Screens.open(host.get(), CampaignViewActivity.class,
                Screens.search("iPhone").get(0));
        Await.until(() -> v.get().campaign != null);
        // On the owner's own campaign, the left footer button opens the editor and finishes the
        // view.
        v.get().findViewById(R.id.btn_footer_left).performClick();
        assertTrue(v.get().isFinishing());
        ActivityController<CampaignAddEditActivity> c = Robolectric.buildActivity(CampaignAddEditActivity.class,
                shadowOf(v.get()).getNextStartedActivity()).setup();
        CampaignAddEditActivity a = c.get();
        // The editor loads the campaign asynchronously.
        Await.until(() -> a.campaign != null);
        ((EditText) a.findViewById(R.id.edit_price)).setText("4200000");
        a.findViewById(R.id.opt_sold).performClick();
        show(a, 0);
        // Left then right leaves the first picture's orientation as it was. The second picture
        // gets one right turn and is expected on the server as 48x64.
        a.findViewById(R.id.btn_gallery_op_left).performClick();
        a.findViewById(R.id.btn_gallery_op_right).performClick();
        show(a, 1);
        a.findViewById(R.id.btn_gallery_op_right).performClick();

        a.findViewById(R.id.btn_header_done).performClick();
        Await.until(() -> "The campaign has been saved".equals(ShadowToast.getTextOfLatestToast()));
        // Editing an existing campaign keeps the editor open after saving. The price shows back as
        // a decimal string.
        assertFalse(a.isFinishing());
        assertEquals("4200000.0", ((EditText) a.findViewById(R.id.edit_price)).getText().toString());
        assertTrue(((RadioButton) a.findViewById(R.id.opt_sold)).isChecked());
        assertSize(64, 48, served("img_1.jpg"));
        assertSize(48, 64, served("img_2.jpg"));
        assertSize(48, 64, show(a, 1));
        c.pause().stop().destroy();
        v.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void failedUploadKeepsTheEditorOpen() throws Exception {
        // A token the backend rejects. The save must fail with a session message, leave the editor
        // idle and open, and store nothing.
        Screens.login("101", "tok-expired", "alice");
        ActivityController<CampaignAddEditActivity> c = Screens.open(host.get(), CampaignAddEditActivity.class, null);
        CampaignAddEditActivity a = c.get();
        ((EditText) a.findViewById(R.id.edit_title)).setText("Bicycle pump");
        pick(a, 30, 10, Color.GREEN);
        show(a, 0);
        a.findViewById(R.id.btn_header_done).performClick();
        Await.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The session is not valid"));
        assertTrue(a.isIdle);
        assertFalse(a.isFinishing());
        assertTrue(Screens.search("Bicycle pump").isEmpty());

        // A stored picture turned while the session has expired is not reported as replaced.
        Screens.login("101", "tok-alice-0001", "alice");
        ActivityController<CampaignAddEditActivity> e = Screens.open(host.get(), CampaignAddEditActivity.class,
                Screens.search("iPhone").get(0));
        Await.until(() -> e.get().campaign != null);
        show(e.get(), 0);
        e.get().findViewById(R.id.btn_gallery_op_left).performClick();
        // The token is swapped only after the picture has been turned, so the save is the step
        // that meets the expired session.
        Screens.login("101", "tok-expired", "alice");
        // Cleared so the wait below only sees a toast from this save.
        ShadowToast.reset();
        e.get().findViewById(R.id.btn_header_done).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The session is not valid"));
        e.pause().stop().destroy();
        c.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void titleIsRequiredAndBackAsksBeforeDiscarding() throws Exception {
        Screens.login("101", "tok-alice-0001", "alice");
        ActivityController<CampaignAddEditActivity> c = Screens.open(host.get(), CampaignAddEditActivity.class, null);
        CampaignAddEditActivity a = c.get();
        // An untouched editor closes on back without asking.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        ActivityController<CampaignAddEditActivity> c2 = Screens.open(host.get(), CampaignAddEditActivity.class, null);
        CampaignAddEditActivity b = c2.get();
        ((EditText) b.findViewById(R.id.edit_description)).setText("No title yet");
        // Without a title, the save stops at validation and the editor stays idle.
        b.findViewById(R.id.btn_header_done).performClick();
        assertEquals(b.getString(R.string.campaign_update_title_require), ((EditText) b.findViewById(R.id.edit_title)).getError());
        assertTrue(b.isIdle);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Back on an edited form opens a new dialog instead of finishing. Confirming the dialog
        // then finishes.
        b.onBackPressed();
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, discard);
        assertFalse(b.isFinishing());
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(b::isFinishing);
        c.pause().stop().destroy();
        c2.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void addingNeedsALogin() throws Exception {
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        m.get().onMenuItemSelected(MenuItemType.ADD_CAMPAGIN);
        // Without an account, adding starts no activity and the main screen switches to login.
        assertSame(null, shadowOf(m.get()).getNextStartedActivity());
        Await.until(() -> m.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        m.pause().stop().destroy();

        // An editor open with no login saves nothing and stays ready.
        ActivityController<CampaignAddEditActivity> c = Screens.open(host.get(), CampaignAddEditActivity.class, null);
        ((EditText) c.get().findViewById(R.id.edit_title)).setText("Bicycle pump");
        // Opened directly with no login, saving only shows the login-required toast and leaves the
        // editor idle.
        c.get().findViewById(R.id.btn_header_done).performClick();
        assertEquals(c.get().getString(R.string.campaign_update_login_require), ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isIdle);
        c.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
