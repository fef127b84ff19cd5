/*
 * Shows and edits the user's profile from the shared account and session. Field edits flow through
 * showEditDialog, which sets editField, then EditFieldListener, then updateAccount or
 * changePassword. AccountUpdateCallback then calls saveLocalAccount and refreshProfile. An avatar
 * goes from onActivityResult to uploadAvatar, whose horizontal ProgressDialog is fed by
 * onProgress; onResult then stores the avatar name and updates the account. Logout signs out of
 * the social SDK, removes the device token, calls the logout API, clears the session, posts a chat
 * DESTROY event and returns home. Social login links the new provider to the current account.
 */
package app.payload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.twitter.sdk.android.Twitter;

import org.obveria.base.widget.CircleImageView;
import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.models.buses.DownloadImageEvent;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;
import org.obveria.upeers.widget.ProfileLine;

import de.greenrobot.event.EventBus;

public class ProfileFragment extends SocialSignInFragment implements UploadCallback {
    public static final String TAG = ProfileFragment.class.getSimpleName();

    // data manipulation
    ProfileField editField;

    // dialogs
    ProgressDialog progressDialog;
    /**
     * Replaced by each showEditDialog call, so it holds only the most recent dialog.
     */
    ProfileDetailEditDialog editDialog;

    // views
    ImageButton navButton, logoutButton;
    TextView usernameView, displayNameView;
    CircleImageView avatarView;
    ImageButton editNameButton;
    ProfileLine historyLine;
    ProfileLine emailLine, passwordLine, avatarLine, addressLine, phoneLine, locationLine;

    public static ProfileFragment getInstance() {
        return ProfileFragmentHolder.instance;
    }

    @Override
    void setUpActionBar() {
        ((MainActivity)getActivity()).setActionBarVisibility(View.GONE);
    }

    /**
     * Creates the dialog but does not show it. uploadAvatar sets the maximum, the progress and
     * cancelability, then shows it.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Activity.getDrawable needs API 21; older versions use Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog.setProgressDrawable(getActivity().getDrawable(R.drawable.progress_bar));
        } else {
            progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared so that the next upload builds a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                // Request code 1 is the one openLocationPicker uses.
                case 1:
                    Place placeResult = PlacePicker.getPlace(data, getActivity());
                    if (placeResult != null) {
                        locationLine.setValue(placeResult.getAddress().toString());
                        // The chosen address is shown and also saved as the session location,
                        // which refreshProfile reads back.
                        session.setLocation(placeResult.getAddress().toString());
                    }
                    break;
                case 100:
                    // This URI comes from the host activity's intent extra "captureUri", not from
                    // the result data.
                    final Uri captured = (Uri) getActivity().getIntent().getExtras().get("captureUri");
                    if (captured != null) {
                        avatarView.setImageURI(captured);
                    }
                    // The upload is started even when the URI is null.
                    uploadAvatar(captured);
                    break;
                case 200:
                    // Here the image URI is taken from the result data.
                    final Uri selected = data.getData();
                    if (selected != null) {
                        avatarView.setImageURI(selected);
                    }
                    uploadAvatar(selected);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_header_nav:
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    // Toggles the side menu: it closes when open and opens when closed.
                    if (activity.getResideMenu().isOpened()) {
                        activity.getResideMenu().closeMenu();
                    } else {
                        activity.getResideMenu().openMenu();
                    }
                }
                break;

            case R.id.btn_header_logout:
                if(account != null) {
                    logoutUser();
                }
                break;
            case R.id.btn_edit_name:
                showEditDialog(ProfileField.DISPLAYNAME, getString(R.string.acc_h3_edit_name), displayNameView.getText().toString());
                break;
            case R.id.pl_history:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).openHistory();
                }
                break;
            case R.id.pl_email:
                showEditDialog(ProfileField.EMAIL, getString(R.string.acc_h3_edit_email), emailLine.getValue());
                break;
            case R.id.pl_pwd:
                // The password dialog starts empty, not with the masked value.
                showEditDialog(ProfileField.PWD, getString(R.string.acc_h3_change_your_current_password), null);
                break;
            case R.id.pl_avatar:
            // Tapping either the avatar line or the avatar image opens the same picker.
            case R.id.avatar:
                openAvatarPicker();
                break;
            case R.id.pl_address:
                showEditDialog(ProfileField.ADDRESS, getString(R.string.acc_h3_edit_address), addressLine.getValue());
                break;
            case R.id.pl_phonenumber:
                showEditDialog(ProfileField.PHONE_NUM, getString(R.string.acc_h3_edit_phone_number), phoneLine.getValue());
                break;
            case R.id.pl_location:
                openLocationPicker();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void openLocationPicker() {
        PlacePicker.IntentBuilder factory = new PlacePicker.IntentBuilder();
        try {
            // Missing or repairable Play services errors are only printed; the user sees nothing.
            startActivityForResult(factory.build(getActivity()), 1);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void openAvatarPicker() {
        // choose capture or gallery to pick image
        UiUtils.showPictureChooser(getActivity());
    }

    private void uploadAvatar(Uri uri) {

        showProgressDialog();
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // The dialog exists before the task starts, so onProgress has a dialog to update.
        UploadTask task = new UploadTask(UploadType.AVATAR, requestManager, this);
        task.execute(new UploadBody[]{new UploadBody("image/*", uri)});
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    @Override
    public void onProgress(Integer... progress) {
        // Uses the first value as progress against the maximum of 100, so 40 shows as 40 of 100.
        progressDialog.setProgress(progress[0]);
    }

    public void finishProfile() {
        MainActivity activity = (MainActivity) getActivity();
        activity.openHome();
        // Refreshes the menu after switching to home, for example after logout.
        activity.refreshMenu();
    }

    @Override
    public void onResult(WSResult<String> result) {
        dismissProgressDialog();

        // Unlike the other callbacks, this match is case-sensitive.
        if ("OK".equals(result.getCode())) {
            // The first returned string is taken as the new avatar name, which is then sent
            // through updateAccount.
            account.setAvatar(result.getBaseClass().get(0));
            updateAccount(account);
        } else {
            BaseActivity.showMessage(result.getValue());
        }
    }

    private void logoutUser() {
        // Login type 0 logs out of the Facebook SDK and type 1 out of Twitter. Other types skip
        // any SDK logout.
        switch (session.getLoginType()) {
            case 0:
                LoginManager.getInstance().logOut();
                break;
            case 1:
                Twitter.logOut();
                break;
            default:
                break;
        }
        endSession();
    }

    private void endSession() {
        // clear device
        try {
            Account accountToUpdate = (Account) account.clone();
            // The device update is sent only when a GCM token is stored and the account has a
            // device list. The token is removed from the clone's list only.
            if (!StringUtils.isEmpty(session.getGcmToken()) && accountToUpdate.getDeviceId() != null) {
                accountToUpdate.getDeviceId().remove(session.getGcmToken());
                requestManager.updateAccount(accountToUpdate, new NoopAccountCallback(this));
            }
        } catch(CloneNotSupportedException e) {}

        // call logout api
        requestManager.logout(account.getAid(), account.getToken(), new NoopStringCallback(this));

        // clear local session
        session.setAccount(null);
        // The session is cleared after both requests are queued, since those requests read the
        // account's id and token.
        session.setFavourites(null);
        session.setAuthToken(null);

        // Lets EventBus subscribers tear down chat state.
        EventBus.getDefault().post(new ChatStateEvent(ChatStateEvent.State.DESTROY));
        finishProfile();

    }

    final void refreshProfile() {
        // header
        displayNameView.setText(StringUtils.isEmpty(account.getDisplayName()) ? account.getUserName(): account.getDisplayName());
        usernameView.setText(account.getUserName());

        // detail
        historyLine.setValue(String.valueOf(session.getHistory() != null ? session.getHistory().size(): 0));

        emailLine.setValue(account.getEmail());
        // A fixed mask is shown; the real password is never displayed.
        passwordLine.setValue("********");

        addressLine.setValue(account.getAddress());
        phoneLine.setValue(account.getMobile());
        locationLine.setValue(session.getLocation());

        // The image key is the avatar name with the "obveria_" prefix added.
        UiUtils.loadImage(getActivity(), new DownloadImageEvent("obveria_" + account.getAvatar(), avatarView, DownloadImageEvent.REQUESTOR_AVATAR));
    }

    private void showEditDialog(ProfileField field, String hint, String input) {
        // Must be set before the dialog can be saved, because EditFieldListener.onSave switches on
        // it.
        editField = field;
        editDialog = new ProfileDetailEditDialog(getActivity());

        editDialog.setValueHint(hint);
        editDialog.setValueText(input);
        editDialog.setListener(new EditFieldListener(this));

        // special cases
        if (ProfileField.PHONE_NUM == field) {
            // Only the phone, email and password fields get a special input type; the rest keep
            // the dialog's default.
            editDialog.setValueInputType(InputType.TYPE_CLASS_PHONE);
        } else if (ProfileField.EMAIL == field ) {
            editDialog.setValueInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (ProfileField.PWD == field) {
            // For passwords a second field is shown, with a hint asking for the old password.
            // EditFieldListener passes onSave's oldValue to changePassword.
            editDialog.setConfirmVisibility(View.VISIBLE);
            editDialog.setConfirmHint(getString(R.string.acc_h3_old_password));
            editDialog.setValueInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            editDialog.setConfirmInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        editDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_profile, container, false);

        navButton = (ImageButton) rootView.findViewById(R.id.btn_header_nav);
        logoutButton = (ImageButton) rootView.findViewById(R.id.btn_header_logout);

        avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
        displayNameView = (TextView) rootView.findViewById(R.id.display_name);
        editNameButton = (ImageButton) rootView.findViewById(R.id.btn_edit_name);
        usernameView = (TextView) rootView.findViewById(R.id.username);

        historyLine = (ProfileLine) rootView.findViewById(R.id.pl_history);

        emailLine = (ProfileLine) rootView.findViewById(R.id.pl_email);
        passwordLine = (ProfileLine) rootView.findViewById(R.id.pl_pwd);
        avatarLine = (ProfileLine) rootView.findViewById(R.id.pl_avatar);
        addressLine = (ProfileLine) rootView.findViewById(R.id.pl_address);
        phoneLine = (ProfileLine) rootView.findViewById(R.id.pl_phonenumber);
        locationLine = (ProfileLine) rootView.findViewById(R.id.pl_location);

        initFacebookButton();
        initTwitterButton();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the views before the click listeners are bound.
        refreshProfile();
        bindClickListeners();
    }

    private void bindClickListeners() {
        navButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        editNameButton.setOnClickListener(this);
        historyLine.setOnClickListener(this);

        emailLine.setOnClickListener(this);
        passwordLine.setOnClickListener(this);
        avatarLine.setOnClickListener(this);
        addressLine.setOnClickListener(this);
        phoneLine.setOnClickListener(this);
        locationLine.setOnClickListener(this);
    }

    void updateAccount(Account acc) {
        // Each update gets its own LoadingDialog, which AccountUpdateCallback dismisses.
        LoadingDialog progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
        // acc also goes to the callback, as the fallback to save when the server returns no
        // account.
        requestManager.updateAccount(acc, new AccountUpdateCallback(this, progressDialog, acc));
    }

    final void saveLocalAccount(Account acc) {
        // Copies only these five fields onto the existing account, so the username, id and token
        // stay unchanged before the account is stored in the session.
        account.setDisplayName(acc.getDisplayName());
        account.setAddress(acc.getAddress());
        account.setEmail(acc.getEmail());
        account.setMobile(acc.getMobile());
        account.setAvatar(acc.getAvatar());

        session.setAccount(account);
    }

    void changePassword(String oldPassword, String newPassword) {
        LoadingDialog progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
        // Each change gets its own LoadingDialog, handed to the callback together with this
        // fragment.
        requestManager.changePassword(account.getAid(), oldPassword, newPassword, new ProgressDialogCallback(this, progressDialog));
    }

    @Override
    protected void onSocialLogin(int loginType, String accessToken, String tokenSecret) {
        // Linking happens only for a logged-in account, using its id and token.
        if (account != null) {
            // social login together with the current account's id and token
            requestManager.linkAccount(loginType, accessToken, tokenSecret, account.getAid(), account.getToken(), new AccountCallback(this));
        }
    }
}
