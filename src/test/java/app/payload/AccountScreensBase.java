package app.payload;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/**
 * Base of the account screens' tests: the app started as a user starts it (the splash loads the
 * schools, then the main screen), and the chat state events the screens post.
 */
public abstract class AccountScreensBase extends WithBackend {

    /**
     * EventBus delivers each ChatStateEvent to the public onEvent method; the states are kept in
     * arrival order.
     */
    public final List<ChatStateEvent.State> chatEvents = new ArrayList<>();
    ActivityController<SplashActivity> splash;
    ActivityController<MainActivity> controller;
    MainActivity main;

    public void onEvent(ChatStateEvent event) {
        chatEvents.add(event.getState());
    }

    @Before
    public void startApp() throws Exception {
        // Registers before the splash starts so that events posted during startup are recorded.
        EventBus.getDefault().register(this);
        // Marks the introduction as shown, so the splash's next activity is the main screen built
        // below.
        UPeersApp.getPrefs().setIntroShown(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Await.until(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash's intent carries its extras into the main screen, as a real start would.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
        splash.pause().stop().destroy();
        // Unregisters last, because the default EventBus outlives the test and would otherwise
        // keep delivering events to this instance.
        EventBus.getDefault().unregister(this);
    }

    /** Opens a side menu row as the user taps it, and answers the screen it shows. */
    Fragment menu(MenuItemType item) {
        // The menu is opened first so the row is tapped the way a user would tap it.
        main.getResideMenu().openMenu();
        main.getResideMenu().findViewWithTag(item).performClick();
        return visible();
    }

    Fragment visible() {
        // Runs pending main-looper work so a committed fragment transaction has taken effect
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    EditText type(int id, String text) {
        EditText field = (EditText) main.findViewById(id);
        field.setText(text);
        return field;
    }

    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The school picker's list while it shows, else null. */
    ListView picker() {
        View list = main.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // The list can stay attached while hidden, so isShown decides whether the picker counts as
        // showing.
        return list != null && list.isShown() ? (ListView) list : null;
    }

    /**
     * The picker must be showing, or the list is null. The row passed in is freshly built, and its
     * id is the position.
     */
    void pickSchool(int position) {
        ListView list = picker();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A touch outside the picker's rows, which cancels it. */
    void cancelPicker() {
        // A single ACTION_DOWN at (1,1) on the outer container, outside the rows; no ACTION_UP
        // follows.
        main.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Posts a JSON body to the backend stand-in, as a check of what the server keeps. */
    static String api(String path, String json) throws Exception {
        // Uses a plain connection instead of the app's REST client, so the answer reflects only
        // what the server stored.
        HttpURLConnection http = (HttpURLConnection) new URL("https://marketplace.example:8443/api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // An error status makes getInputStream throw instead of returning a body.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Logs in from the menu's login screen and waits for home. */
    void login(String user, String password) throws Exception {
        menu(MenuItemType.LOGIN);
        type(R.id.username, user);
        type(R.id.password, password);
        click(R.id.btn_login);
        // Waits for both the logged-in flag and the home screen.
        Await.until(() -> main.loggedIn && visible() instanceof CampaignListFragment);
    }
}
