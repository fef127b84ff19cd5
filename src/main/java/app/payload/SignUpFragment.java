/*
 * Sign-up screen that validates username, email, password, its confirmation and a chosen school,
 * then creates the account through the request manager. submitForm marks every invalid field but
 * focuses only the first. When all fields pass, it fills the inherited account, disables clicks
 * and shows a loading dialog before sending. SignUpCallback then retries login or restores the
 * form. reqState is set to 2 when the view is built, which makes a school pick fill the field
 * instead of joining the group.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.SubGroup;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;

public class SignUpFragment extends BaseLoginFragment {
    public static final String TAG = SignUpFragment.class.getSimpleName();
    EditText usernameField, emailField, passwordField, confirmPasswordField, schoolField;
    /**
     * Created per fragment and reused for every submit.
     */
    Callback<WSResult<Account>> signUpCallback = new SignUpCallback(this);


    /**
     * Returns the one shared instance from the holder, so typed fields and account persist between
     * uses until clearSession resets them.
     */
    public static SignUpFragment getInstance() {
        return SignUpFragmentHolder.instance;
    }

    private void bindListeners() {
        next.setOnClickListener(this);
        schoolField.setOnClickListener(this);
    }

    private void submitForm() {
        String username = usernameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        // valid also means no error has been found yet: a field gets focus only while it is still
        // true. For example, with a bad email and no school, both fields show errors but only
        // email gets focus.
        boolean valid = true;

        if (!StringUtils.isValidUsername(username)) {
            usernameField.setError(getString(R.string.acc_h3_valid_res_username));
            usernameField.requestFocus();
            valid = false;
        }

        if (!StringUtils.isValidEmail(email)) {
            emailField.setError(getResources().getString(R.string.acc_h3_valid_res_email));
            if (valid) {
                emailField.requestFocus();
            }
            valid = false;
        }

        if (!StringUtils.isValidPassword(password)) {
            passwordField.setError(getResources().getString(R.string.acc_h3_valid_res_password));
            if (valid) {
                passwordField.requestFocus();
            }
            valid = false;
        } else if (!StringUtils.areEqual(password, confirmPassword)) {
            confirmPasswordField.setError(getResources().getString(R.string.acc_h3_valid_res_password_not_match));
            if (valid) {
                confirmPasswordField.requestFocus();
            }
            valid = false;
        }

        // A school is required; subGroup is the inherited selection.
        if (null == subGroup) {
            schoolField.setError(getResources().getString(R.string.acc_h3_valid_res_school));
            if (valid) {
                schoolField.requestFocus();
            }
            valid = false;
        }


        if (valid) {
            // Hides the keyboard before the loading dialog appears.
            UiUtils.toggleKeyboard(getActivity(), usernameField, false);
            account.setUserName(username);
            account.setEmail(email);
            account.setPassWord(password);
            // The display name starts as the username.
            account.setDisplayName(account.getUserName());
            // Clicks stay disabled until SignUpCallback re-enables them after a failure.
            clickEnabled = false;
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.show();
            requestManager.addAccount(account, signUpCallback);
        }

    }

    @Override
    protected void onSubGroupSelected(SubGroup subGroup) {
        // With reqState 2, set in onCreateView, the pick only fills the school field; otherwise
        // the account is joined to the group at once.
        if (reqState == 2) {
            schoolField.setText(subGroup.getName());
        } else {
            joinSubGroup(account, subGroup);
        }
    }

    @Override
    void setUpActionBar() {
        super.setUpActionBar();
        ((MainActivity) getActivity()).setActionBarTitleRes(R.string.acc_h1_sign_up);
    }

    @Override
    protected void clearSession() {
        super.clearSession();
        // Also empties the form fields, which matters because the fragment instance is shared.
        usernameField.setText(null);
        emailField.setText(null);
        passwordField.setText(null);
        confirmPasswordField.setText(null);
        schoolField.setText(null);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored while a sign-up or social login is running.
        if (clickEnabled) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    submitForm();
                    break;
                case R.id.act_schools:
                    UiUtils.createPickerDialog(getActivity(), schoolPickerListeners, mSchoolAdapter).show();
                    break;
                default:
                    // Other ids go to the inherited handler.
                    super.onClick(v);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_signup, container, false);
        next = (Button) rootView.findViewById(R.id.btn_submit);
        usernameField = (EditText) rootView.findViewById(R.id.username);
        emailField = (EditText) rootView.findViewById(R.id.email);
        passwordField = (EditText) rootView.findViewById(R.id.password);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.confirm_password);
        schoolField = (EditText) rootView.findViewById(R.id.act_schools);
        TextView titleTextView = (TextView) rootView.findViewById(R.id.title);
        titleTextView.setText(getResources().getString(R.string.acc_h3_signup_via_social));
        bindListeners();
        initFacebookButton();
        initTwitterButton();
        // Set after the views exist; onSubGroupSelected reads it to choose between filling the
        // field and joining the group.
        reqState = 2;
        return rootView;
    }
}
