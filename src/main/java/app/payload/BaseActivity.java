package app.payload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;

import retrofit.RetrofitError;

/**
 * Base of the app's activities: the session, the REST client and the signed-in account.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The account id the API calls are made for.
     */
    static String uid;

    /**
     * account and loggedIn reflect the session only as of the last checkLogin call.
     */
    public Account account;

    public boolean loggedIn;

    public SessionData session;

    public RestClient restClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = UPeersApp.getPrefs();
        restClient = RestClient.getInstance();
        // checkLogin reads from session, so it must run after getPrefs has set it.
        checkLogin();
    }

    /**
     * Reads the signed-in account from the session again.
     */
    public void checkLogin() {
        account = session.getAccount();
        // A null account is the only thing that means logged out.
        loggedIn = account != null;
    }

    /**
     * uid is static and shared by every activity.
     */
    public static void setUid(String uid) {
        BaseActivity.uid = uid;
    }

    public static void showMessage(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String message, int duration) {
        // Uses the application context, so it works from static code and after the activity has
        // gone.
        Toast.makeText(UPeersApp.getAppContext(), message, duration).show();
    }

    /**
     * Shows the message an error carries from the server, or the generic one for a failed request.
     */
    public static void showError(RetrofitError error) {
        // Only UNEXPECTED errors show their own message; network, conversion and HTTP errors, and
        // an empty message, get the generic text.
        String message = error.getKind() == RetrofitError.Kind.UNEXPECTED ? error.getMessage() : null;
        showMessage(StringUtils.isEmpty(message)
                ? UPeersApp.getAppContext().getString(R.string.exception_message_generic) : message);
    }

    public void replaceBaseFragment(BaseFragment fragment) {
        // commit() only schedules the replace, so getCurrentFragment can still return the old
        // fragment right after this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public Fragment getCurrentFragment(FragmentManager manager) {
        return manager.findFragmentById(R.id.container);
    }
}
