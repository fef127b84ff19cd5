package app.payload;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.Group;
import org.obveria.upeers.models.pojo.SubGroup;
import org.obveria.upeers.models.pojo.parameter.GroupParameter;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

import de.greenrobot.event.EventBus;

/**
 * Base Login Fragment
 */
public abstract class BaseLoginFragment extends SocialSignInFragment {

    public static final String TAG = BaseLoginFragment.class.getSimpleName();

    /**
     * Next button.
     */
    Button next;

    /**
     * Schools Adapter object
     */
    SchoolAdapter mSchoolAdapter;

    /**
     * Selected sub-group
     */
    SubGroup subGroup;

    /**
     * Progress dialog
     */
    LoadingDialog progressDialog;

    /**
     * Selected position
     */
    int selectedPosition = -1;

    /**
     * Request state identifier.
     */
    int reqState = 0;

    /**
     * Listeners of the school picker
     */
    PickerListenerProvider schoolPickerListeners = new SubGroupAdapterCallbacks(this);

    /*** Callbacks ***/

    // Login callback
    Callback<WSResult<Account>> loginCallback = new LoginResultCallback(this);

    // Group fetch callback
    Callback<WSResult<Group>> groupCallback = new GroupLoadCallback(this);

    // Sub-group join callback
    Callback<WSResult<String>> joinGroupCallback = new StringResultCallback(this);

    /*** Handlers ***/

    @Override
    protected void onSocialLogin(int authType, String token, String secret) {

        // Drop selected sub-group
        subGroup = null;

        // Disable click
        clickEnabled = false;

        // Update requestState value
        reqState = 1;

        // The dialog is made once and reused until dismissProgress clears it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();

        // reqState 1 and clickEnabled false hold until a callback changes them, so back navigation
        // is blocked meanwhile.
        requestManager.loginWithSocial(authType, token, secret, loginCallback);
    }

    protected void onLoginSuccess(Account account, String uid, int loginType) {

        // Write account to the session
        session.setAccount(account);

        // Write user login type to the session
        session.setLoginType(loginType);

        // Clear saved campaigns
        session.setSavedCampaigns(null);

        // Cache the session account
        this.account = session.getAccount();

        // Initialize API's UID
        BaseActivity.setUid(uid);

        // Load the account's favourites into the session, as the splash does at start-up
        requestManager.getFavourites(account.getAid(), account.getToken(), new LoginFavouritesCallback(this));

        // Notify chat to start
        EventBus.getDefault().post(new ChatStateEvent(ChatStateEvent.State.START));

        // Disable click
        clickEnabled = false;

        // With a chosen sub-group the user joins it directly; otherwise the groups are fetched to
        // choose from.
        if (subGroup != null) {
            joinSubGroup(account, subGroup);

        } else {
            requestManager.getUserGroupById(account.getAid(), null, null, groupCallback);
        }

        // Check whether the token was sent to the server before
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This flag is read from the default preferences file, not the system file
        // SharedPrefsStore writes.
        boolean sentToken = prefs.getBoolean("sentTokenToServer", false);

        if (sentToken) {

            // Fetching gcm token from Preferences
            String token = UPeersApp.getPrefs().getGcmToken();

            // Update user's device token
            this.account.setDeviceId(new ArrayList<String>());
            // The device list is replaced by just the current token before the account update.
            this.account.getDeviceId().add(token);
            requestManager.updateAccount(this.account, new SendTokenCallback(this));
        }
    }

    /**
     * <p>Perform the actual join request to the sub-group from selected list
     * entry.</p>
     */
    protected void joinSubGroup(Account account, SubGroup subgroup) {

        // Create GroupParameter instance
        GroupParameter parameter = new GroupParameter(account.getAid(),
                account.getToken(), subgroup.getGroupId(), subgroup.getId());

        // Disable click
        clickEnabled = false;

        // Send join request
        requestManager.addUserGroup(parameter, joinGroupCallback);
    }

    @Override
    public void onBackPressed() {

        // Restore the previous fragment if click is enabled
        if (clickEnabled) {
            // Back does nothing while a request is running, since clickEnabled is false then.
            MainActivity activity = (MainActivity) getActivity();
            activity.restoreFragment();
        }
    }

    protected void resetNavigation() {

        MainActivity activity = (MainActivity) getActivity();
        activity.clearBackStack();
        activity.openHome();
        activity.refreshMenu();
    }

    protected void retryLogin() {

        clickEnabled = false;
        reqState = 1;

        // Reuses the username and password kept in account from the earlier attempt.
        requestManager.login(account.getUserName(),
            account.getPassWord(), loginCallback);
    }

    @Override
    void setUpActionBar() {

        ((MainActivity) getActivity()).setActionBarVisibility(View.GONE);
    }

    protected abstract void onSubGroupSelected(SubGroup selectedGr);

    protected void dismissProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so the next login makes a new dialog.
            progressDialog = null;
        }
    }

    /**
     * <p>Clear session tokens.</p>
     */
    protected void clearSession() {

        accessToken = null;
        tokenSecret = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        account = new Account();
        mSchoolAdapter = new SchoolAdapter(getActivity());

        // Only sub-groups already in the session are shown; none are loaded here.
        if (session.getSubGroups() != null) {
            mSchoolAdapter.addAll(session.getSubGroups());
        }
    }
}
