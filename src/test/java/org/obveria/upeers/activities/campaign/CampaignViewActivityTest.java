package org.obveria.upeers.activities.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.internal.NativeProtocol;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.activities.ChatBoxActivity;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.payload.Await;
import app.payload.PhotoViewerDialog;
import app.payload.WithBackend;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Native graphics mode decodes images to real bitmaps with real sizes, which the gallery test
 * measures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignViewActivityTest extends WithBackend {

    /**
     * The plain activity the campaign screens are opened from; each test builds its own, and close
     * tears it down last.
     */
    ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    /**
     * Throws if the search finds nothing, since it opens the first row. The screen loads its
     * campaign asynchronously, so this waits until the field is set before any assertion reads the
     * views filled from it.
     */
    ActivityController<CampaignViewActivity> open(String keyword) throws Exception {
        ActivityController<CampaignViewActivity> c = Screens.open(host.get(), CampaignViewActivity.class,
                Screens.search(keyword).get(0));
        Await.until(() -> c.get().campaign != null);
        return c;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Tears down the given controllers in the order passed, then the host.
     */
    void close(ActivityController<?>... controllers) {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void showsLikesAndCommentsOnACampaign() throws Exception {
        Screens.login("103", "tok-carol-0003", "carol");
        Screens.loadCategories();
        ActivityController<CampaignViewActivity> c = open("iPhone");
        CampaignViewActivity a = c.get();
        LinearLayout comments = (LinearLayout) a.findViewById(R.id.layout_comments);
        assertEquals("iPhone 6 16GB", text(a.contentView, R.id.title));
        assertEquals(a.getString(R.string.unit_currency) + "4,500k", text(a.contentView, R.id.price));
        assertEquals("Silver iPhone 6, works well, small scratch on the back.", text(a.contentView, R.id.description));
        assertEquals("Electronics / Phones", text(a.contentView, R.id.category_value) + " / " + text(a.contentView, R.id.sub_category));
        assertEquals("2", text(a.contentView, R.id.like_count));
        assertEquals(2, comments.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.btn_footer_right).getVisibility());

        a.findViewById(R.id.toggle_like).performClick();
        // The count changes only once the server answers, so this waits rather than asserting
        // right after the tap.
        Await.until(() -> text(a.contentView, R.id.like_count).equals("1"));

        a.findViewById(R.id.btn_leave_comment).performClick();
        View dialog = Screens.dialog(a);
        // Posting an empty comment sets the hint as the field's error and leaves the dialog
        // attached.
        dialog.findViewById(R.id.btn_post).performClick();
        assertEquals(a.getString(R.string.campaign_comment2_hint), ((EditText) dialog.findViewById(R.id.comment_content)).getError());
        assertNotNull(dialog.getParent());
        ((EditText) dialog.findViewById(R.id.comment_content)).setText("Does it come with a case?");
        dialog.findViewById(R.id.btn_post).performClick();
        // The new comment is appended last: index 2, after the two loaded ones.
        Await.until(() -> comments.getChildCount() == 3);
        View mine = comments.getChildAt(2);
        assertEquals("Does it come with a case?", text(mine, R.id.comment_content));

        mine.findViewById(R.id.btn_edit).performClick();
        dialog = Screens.dialog(a);
        assertEquals("Does it come with a case?", text(dialog, R.id.comment_content));
        ((EditText) dialog.findViewById(R.id.comment_content)).setText("Does it come with its box?");
        dialog.findViewById(R.id.btn_post).performClick();
        // Editing replaces the comment in place. The count stays 3, and the search still finds one
        // campaign.
        Await.until(() -> text(comments.getChildAt(2), R.id.comment_content).equals("Does it come with its box?"));
        assertEquals(3, comments.getChildCount());
        assertEquals(1, Screens.search("iPhone").size());

        comments.getChildAt(0).findViewById(R.id.btn_like).performClick();
        // The trailing space keeps a count such as "21" from matching "2".
        Await.until(() -> text(comments.getChildAt(0), R.id.like_count).startsWith("2 "));
        comments.getChildAt(0).findViewById(R.id.btn_report).performClick();
        Await.until(() -> a.getString(R.string.report_user_success).equals(toast()));

        a.findViewById(R.id.btn_footer_left).performClick();
        // The chat receives the campaign in a "bundle" extra.
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatBoxActivity.class.getName(), chat.getComponent().getClassName());
        assertNotNull(chat.getBundleExtra("bundle"));
        close(c);
    }

    @Test
    public void emptyRepliesShowTheGenericErrorAndUndoTheLike() throws Exception {
        Screens.login("103", "tok-carol-0003", "carol");
        ActivityController<CampaignViewActivity> c = open("iPhone");
        CampaignViewActivity a = c.get();
        String generic = a.getString(R.string.exception_message_generic);
        // A reply with an empty body reaches the callbacks as a null result.
        Response empty = new Response("https://marketplace.example:8443/api/", 200, "OK", new ArrayList<Header>(), null);
        // An empty reply must show the generic error rather than fail.
        a.commentAddCallback.success(null, empty);
        assertEquals(generic, toast());

        ToggleButton like = (ToggleButton) a.findViewById(R.id.toggle_like);
        boolean liked = like.isChecked();
        // Whatever state the toggle had, an empty reply flips it back.
        a.campaignLikeCallback.success(null, empty);
        assertEquals(!liked, like.isChecked());

        LinearLayout comments = (LinearLayout) a.findViewById(R.id.layout_comments);
        comments.getChildAt(0).findViewById(R.id.btn_like).performClick();
        Await.until(() -> text(comments.getChildAt(0), R.id.like_count).startsWith("2 "));
        // Cleared so the next assertion sees only the toast from the comment-like callback.
        ShadowToast.reset();
        a.commentLikeCallback.success(null, empty);
        assertEquals(generic, toast());
        close(c);
    }

    @Test
    public void moreDialogReportsAndContacts() throws Exception {
        Screens.login("103", "tok-carol-0003", "carol");
        ActivityController<CampaignViewActivity> c = open("Dell");
        CampaignViewActivity a = c.get();
        a.findViewById(R.id.btn_campaign_more).performClick();
        Screens.dialog(a).findViewById(R.id.btn_report).performClick();
        Await.until(() -> a.getString(R.string.report_campaign_success).equals(toast()));

        a.findViewById(R.id.btn_campaign_more).performClick();
        Screens.dialog(a).findViewById(R.id.btn_contact).performClick();
        assertEquals(ChatBoxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        close(c);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void galleryOpensTheViewerAndScrollingShowsTheHeader() throws Exception {
        ActivityController<CampaignViewActivity> c = open("Dell");
        CampaignViewActivity a = c.get();
        // The viewer first shows a 64-pixel-wide bitmap. Turning it left gives 48 by 64, so the
        // loaded image is 64 wide and 48 high.
        Screens.page(a, 0).performClick();
        PhotoViewerDialog viewer = (PhotoViewerDialog) ShadowDialog.getLatestDialog();
        assertTrue(viewer.findViewById(R.id.image_view) instanceof org.obveria.base.widget.photoview.PhotoView);
        android.widget.ImageView photo = (android.widget.ImageView) viewer.findViewById(R.id.image_view);
        Await.until(() -> Screens.bitmap(photo) != null && Screens.bitmap(photo).getWidth() == 64);
        viewer.findViewById(R.id.btn_gallery_op_left).performClick();
        Bitmap turned = Screens.bitmap(photo);
        assertEquals(48, turned.getWidth());
        assertEquals(64, turned.getHeight());
        viewer.dismiss();

        org.obveria.base.view.OverScrollView scroll = (org.obveria.base.view.OverScrollView) a.findViewById(R.id.scroll_view);
        View header = a.findViewById(R.id.layout_header);
        assertEquals(View.GONE, header.getVisibility());
        // Offsets are taken from the start of the content, past the child's top padding. The
        // header shows once the view is scrolled 1700 pixels in and hides again at the start.
        scroll.scrollTo(0, scroll.child.getPaddingTop() + 1700);
        assertEquals(View.VISIBLE, header.getVisibility());
        scroll.scrollTo(0, scroll.child.getPaddingTop());
        assertEquals(View.GONE, header.getVisibility());
        close(c);
    }

    @Test
    public void ownerDeletesTheCampaign() throws Exception {
        Screens.login("101", "tok-alice-0001", "alice");
        ActivityController<CampaignViewActivity> c = open("Running shoes");
        CampaignViewActivity a = c.get();
        // For the campaign's owner, the right footer reads Delete and the menu's contact button is
        // disabled.
        assertEquals(a.getString(R.string.delete), text(a.contentView, R.id.btn_footer_right));
        a.findViewById(R.id.btn_campaign_more).performClick();
        assertFalse(Screens.dialog(a).findViewById(R.id.btn_contact).isEnabled());
        Screens.dialog(a).findViewById(R.id.btn_cancel).performClick();

        a.findViewById(R.id.btn_footer_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(a::isFinishing);
        assertTrue(Screens.search("Running shoes").isEmpty());
        close(c);
    }

    @Test
    public void loggedOutUsersAreAskedToLogIn() throws Exception {
        // With no stored account the more button is hidden, and each action shows a hint toast
        // without starting anything.
        ActivityController<CampaignViewActivity> c = open("Calculus");
        CampaignViewActivity a = c.get();
        assertEquals(View.GONE, a.findViewById(R.id.btn_campaign_more).getVisibility());
        a.findViewById(R.id.btn_footer_left).performClick();
        assertEquals("need login!", toast());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        a.findViewById(R.id.toggle_like).performClick();
        assertEquals(a.getString(R.string.campaign_like_hint), toast());
        a.findViewById(R.id.btn_leave_comment).performClick();
        ((EditText) Screens.dialog(a).findViewById(R.id.comment_content)).setText("Hello");
        Screens.dialog(a).findViewById(R.id.btn_post).performClick();
        assertEquals(a.getString(R.string.campaign_comment_hint), toast());
        close(c);
    }

    @Test
    public void serverErrorsAreShown() throws Exception {
        // The backend has no campaign with this id. The screen shows the server's message and
        // returns to idle.
        CampaignShort gone = new CampaignShort();
        gone.setId("999");
        ActivityController<CampaignViewActivity> missing = Screens.open(host.get(), CampaignViewActivity.class, gone);
        Await.until(() -> "No campaign with id 999".equals(toast()));
        assertTrue(missing.get().isIdle);

        // With an expired token the like request fails with the session message, and the toggle
        // ends unchecked.
        Screens.login("103", "tok-expired", "carol");
        ActivityController<CampaignViewActivity> c = open("Calculus");
        CampaignViewActivity a = c.get();
        a.findViewById(R.id.toggle_like).performClick();
        Await.until(() -> String.valueOf(toast()).startsWith("The session is not valid"));
        assertFalse(((android.widget.ToggleButton) a.findViewById(R.id.toggle_like)).isChecked());
        missing.pause().stop().destroy();
        close(c);
    }

    @Test
    public void sharesToFacebookAndTwitter() throws Exception {
        // The Facebook share dialog checks the INTERNET permission, which the test application
        // does not have until granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Both shares start for a result from MainActivity. The started intents are read, and the
        // results delivered, through main's shadow, not the campaign screen's.
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = m.get();
        ActivityController<CampaignViewActivity> c = Screens.open(main, CampaignViewActivity.class,
                Screens.search("Dell").get(0));
        CampaignViewActivity a = c.get();

        a.findViewById(R.id.btn_fb_share).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        Bundle feed = facebook.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS).getBundle("params");
        assertEquals("http://catalog.example:8080/app/cv/3", feed.getString("link"));
        assertEquals("http://catalog.example:8080/upload/img_4.jpg", feed.getString("picture"));
        shadowOf(main).receiveResult(facebook.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(facebook.intent, new Bundle(), null));
        assertEquals(main.getString(R.string.campaign_act_share_facebook), toast());

        a.findViewById(R.id.btn_tw_share).performClick();
        ShadowActivity.IntentForResult tweet = shadowOf(main).getNextStartedActivityForResult();
        // The tweet is started with request code 300, and its text is the title followed by the
        // campaign link.
        assertEquals(300, tweet.requestCode);
        assertEquals(Intent.ACTION_SEND, tweet.intent.getAction());
        assertEquals("Dell Latitude laptop http://catalog.example:8080/app/cv/3", tweet.intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).receiveResult(tweet.intent, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.campaign_act_share_twitter), toast());
        close(c, m);
    }
}
