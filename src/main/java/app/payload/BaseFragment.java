package app.payload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;

import retrofit.RetrofitError;

/**
 * A core base fragment component.
 */
public abstract class BaseFragment extends Fragment {

    Account account;

    RestClient requestManager;
    View rootView;

    SessionData session;

    public BaseFragment() {
        // Fetched in the constructor, so requestManager is set before any lifecycle callback runs.
        requestManager = RestClient.getInstance();
    }

    void handleError(RetrofitError cause) {
        BaseActivity.showError(cause);
    }

    /**
     * Handles a back press; does nothing by default.
     */
    public void onBackPressed() {
    }

    /**
     * Hook for configuring the host's action bar, called from onCreate.
     */
    void setUpActionBar() {

    }

    @Override
    public void onCreate(Bundle params) {
        super.onCreate(params);
        // session and account are loaded before setUpActionBar, so subclass hooks can read
        // them; account is read once per onCreate.
        session = UPeersApp.getPrefs();
        account = session.getAccount();
        setUpActionBar();
    }
}
