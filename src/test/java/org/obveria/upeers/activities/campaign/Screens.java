package org.obveria.upeers.activities.campaign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.payload.Await;
import app.payload.CampaignDetailBase;
import app.payload.RestClient;
import app.payload.UiUtils;

/**
 * Test helpers for the campaign screens: a stored login, the search rows a list shows and a screen
 * opened the way a row opens it.
 */
final class Screens {

    /**
     * Stores the account in prefs as a login does; requests and screens made later read it from
     * there.
     */
    static void login(String aid, String token, String name) {
        Account account = new Account();
        account.setAid(aid);
        account.setToken(token);
        account.setUserName(name);
        UPeersApp.getPrefs().setAccount(account);
    }

    /** The categories the splash screen keeps in the session. */
    static void loadCategories() throws Exception {
        // Blocks until the category request answers.
        UPeersApp.getPrefs().setCategories(Await.<CategorySchema>call(cb -> RestClient.getInstance().listCategories(cb)).getBaseClass());
    }

    /** The rows the home list gets from the search for a keyword. */
    static List<CampaignShort> search(String keyword) throws Exception {
        SearchParameter param = new SearchParameter();
        param.setKeyword(keyword);
        return Await.<CampaignShort>call(cb -> RestClient.getInstance().search(param, cb)).getBaseClass();
    }

    /** Opens a screen on a campaign from the given activity as a list row does, and starts it. */
    static <T extends CampaignDetailBase> ActivityController<T> open(Activity from, Class<T> screen, Campaign row) {
        // Builds the screen from the intent openCampaign actually started, so its extras match a
        // real tap. If nothing was started, the intent is null.
        UiUtils.openCampaign(from, screen, row);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The root of the newest DialogPlus, which it adds on top of the activity's content. */
    static View dialog(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The last child is the newest dialog. With no children this returns null.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** The gallery page at a position, as the gallery tags it. */
    static ImageView page(Activity activity, int position) {
        // Fails with a NullPointerException if the pager has no page tagged for that position.
        return (ImageView) ((View) activity.findViewById(R.id.view_pager_gallery).getTag(2130968654 + position))
                .findViewById(R.id.image_view);
    }

    /** The bitmap an image view shows once it is loaded, else null. */
    static Bitmap bitmap(ImageView view) {
        Drawable d = view.getDrawable();
        // Stays null while any other kind of drawable, such as a placeholder, is shown.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
