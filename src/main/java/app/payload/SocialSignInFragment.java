/*
 * Base fragment that signs the user in through Facebook or Twitter and hands the resulting tokens
 * to the subclass's onSocialLogin. onCreate sets up the SDK, the callback manager, the Twitter
 * client and socialAccount. onActivityResult forwards login results to both clients so their
 * callbacks run. The login callbacks write accessToken, tokenSecret and loginType into this
 * fragment. Facebook then fills socialAccount from the profile before calling onSocialLogin, while
 * Twitter goes through an email request first. clickEnabled blocks the buttons while a login runs.
 */
package app.payload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.Account;

public abstract class SocialSignInFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = BaseLoginFragment.class.getSimpleName();
    /**
     * The social profile's data; it must not hide BaseFragment's session account, which the
     * profile screen shows and links.
     */
    Account socialAccount;
    View facebookButton, twitterButton;

    CallbackManager callbackManager;
    ProfileTracker profileTracker;
    String accessToken, tokenSecret;
    TwitterAuthClient twitterClient;
    int loginType = -1;
    boolean clickEnabled = true;


    void onProfileLoaded(Profile currentProfile) {
        String fbDisplayName = currentProfile.getName();
        String fbName = currentProfile.getFirstName() + " " + currentProfile.getMiddleName() + " " + currentProfile.getLastName();
        // The username is the profile name with spaces turned into dots and lowercased, then
        // normalized with an underscore as the second argument.
        fbDisplayName = fbDisplayName.replaceAll(" ", ".").toLowerCase();
        fbDisplayName = StringUtils.normalize(fbDisplayName, "_");
        fbName = StringUtils.normalize(fbName, null);
        socialAccount.setUserName(fbDisplayName);
        socialAccount.setEmail("");
        socialAccount.setDisplayName(fbName);
        // Uses the token and type stored by FacebookLoginCallback.
        onSocialLogin(loginType, accessToken, tokenSecret);
    }

    protected abstract void onSocialLogin(int type, String accessToken, String tokenSecret);

    protected void initFacebookButton() {
        this.facebookButton = rootView.findViewById(R.id.btn_facebook_sign_in);
        facebookButton.setOnClickListener(this);
        // Registered on the singleton LoginManager, so results reach this fragment through
        // callbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    void loginWithFacebook() {
        clickEnabled = false;
        // Passing the fragment makes the login activity's result arrive in this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_friends"));
    }

    protected void initTwitterButton() {
        this.twitterButton = rootView.findViewById(R.id.btn_twitter_sign_in);
        twitterButton.setOnClickListener(this);
    }

    protected void loginWithTwitter() {
        clickEnabled = false;
        twitterClient.authorize(getActivity(), new TwitterLoginCallback(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results go to both clients; without this forwarding neither login callback runs.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterClient != null) {
            twitterClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled) {
            switch (v.getId()) {
                case R.id.btn_facebook_sign_in:
                    loginWithFacebook();
                    break;
                case R.id.btn_twitter_sign_in:
                    loginWithTwitter();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized only once per process.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getActivity());
        }
        // Must exist before initFacebookButton registers with it, which subclasses do later when
        // building the view.
        callbackManager = CallbackManager.Factory.create();
        twitterClient = new TwitterAuthClient();
        socialAccount = new Account();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
