/*
 * Username-and-password login screen. A click on the login button validates both fields, marking
 * each empty one with an error. When both are filled, it copies them into the account, shows a
 * reused LoadingDialog and calls retryLogin from the base class. All clicks are ignored while
 * clickEnabled is false. Ids this screen does not handle go to the base onClick. Social sign-in
 * buttons are set up when the view is created. A single instance is shared through
 * LoginFragmentHolder.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.SubGroup;

public class LoginFragment extends BaseLoginFragment {
    public static final String TAG = LoginFragment.class.getSimpleName();

    ProgressBar progressBar;

    View forgotPasswordButton;
    EditText usernameField;
    EditText passwordField;


    public static LoginFragment getInstance() {
        return LoginFragmentHolder.instance;
    }

    @Override
    void setUpActionBar() {
        super.setUpActionBar();

        ((MainActivity) getActivity()).setActionBarTitleRes(R.string.acc_h1_login);
    }

    @Override
    protected void clearSession() {
        // Clears the password field after the base clears the session. It relies on onCreateView
        // having assigned passwordField.
        super.clearSession();

        //clear text
        passwordField.setText(null);
    }

    @Override
    protected void onSubGroupSelected(SubGroup subgroup) {
        // Joins the chosen subgroup with the current account.
        joinSubGroup(account, subgroup);
    }

    private void attemptLogin(String username, String password) {
        boolean ok = true;
        // Check for a valid user name.
        if (StringUtils.isEmpty(username)) {
            // Example: with both fields empty, both get errors but only the username takes focus,
            // because the password check requests focus only while ok is still true.
            usernameField.setError(getString(R.string.acc_h3_valid_res_username));
            usernameField.requestFocus();
            ok = false;
        } else {
            usernameField.setError(null);
        }

        // Check for a valid password.
        if (StringUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.acc_h3_valid_res_password));
            if (ok) {
                passwordField.requestFocus();
            }
            ok = false;
        } else {
            passwordField.setError(null);
        }

        // submit
        if (ok) {
            // Hides the keyboard before the request starts.
            UiUtils.toggleKeyboard(getActivity(), usernameField, false);

            account.setUserName(usernameField.getText().toString());
            account.setPassWord(passwordField.getText().toString());

            // The dialog is created on the first valid attempt and reused on later ones.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(usernameField.getContext());
            }
            progressDialog.show();
            retryLogin();
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickEnabled) return;

        switch (v.getId()) {

            case R.id.btn_login:
                selectedPosition = -1;
                attemptLogin(usernameField.getText().toString(), passwordField.getText().toString());
                break;

            case R.id.btn_forgot_password:
                // The forgot-password button only shows a fixed message.
                BaseActivity.showMessage("Coming soon!");
                break;

            default:
                super.onClick(v);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.frag_login, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        next = (Button) rootView.findViewById(R.id.btn_login);
        forgotPasswordButton = rootView.findViewById(R.id.btn_forgot_password);

        usernameField = (EditText) rootView.findViewById(R.id.username);
        passwordField = (EditText) rootView.findViewById(R.id.password);

        // Both buttons route to onClick, which dispatches on the view id.
        next.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);

        initFacebookButton();
        initTwitterButton();

        reqState = 1;
        return rootView;
    }
}
