/*
 * Handles the splash screen's account check, whose reply carries the favourite campaigns. If the
 * reply code is in the activity's errorCodes, the session is treated as invalid: favourites and
 * history are cleared, chat is told to stop, the message is shown, social logins are signed out,
 * and the push token is removed from the account on the server. Otherwise the returned campaigns
 * are added as favourites and chat is started. On every path, including failure, favoritesKey is
 * added and onCheckComplete runs.
 */
package app.payload;

import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.Twitter;

import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.models.buses.ChatStateEvent;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import de.greenrobot.event.EventBus;

public class SplashAccountCallback implements Callback<WSResult<CampaignShort>> {

    final SplashActivity activity;

    public SplashAccountCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleAccount(WSResult<CampaignShort> result, Response response) {
        // Membership is checked on the raw code, so case matters here.
        if (activity.errorCodes.contains(result.getCode())) {
            activity.session.setFavourites(null);
            activity.session.setHistory(null);
            EventBus.getDefault().post(new ChatStateEvent(ChatStateEvent.State.DESTROY));
            BaseActivity.showMessage(result.getValue(), Toast.LENGTH_LONG);
            // Any login type other than -1 signs out of both Facebook and Twitter; the Facebook
            // SDK is initialised first if needed, because LoginManager needs an initialised SDK.
            if (activity.session.getLoginType() != -1) {
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(activity);
                }
                LoginManager.getInstance().logOut();  // log out FB
                Twitter.logOut();
            }
            // This runs only when a push token is stored and the account has a device id list. The
            // token is removed from that list and the account is saved, and LogoutCallback then
            // clears the session account. Without a token, the session account is not cleared
            // here.
            if (!StringUtils.isEmpty(activity.session.getGcmToken()) && activity.account.getDeviceId() != null) {
                activity.account.getDeviceId().remove(activity.session.getGcmToken());
                activity.restClient.updateAccount(activity.account, new LogoutCallback(this));
            }
        } else {
            if (result.getBaseClass() != null) {
                for (CampaignShort cs : result.getBaseClass()) {
                    activity.session.addFavourite(cs);
                }
                // The list is written back through setFavourites after the addFavourite calls, so
                // the setter receives the final merged list.
                activity.session.setFavourites(activity.session.getFavourites());
            }
            EventBus.getDefault().post(new ChatStateEvent(ChatStateEvent.State.START));
        }
        activity.loadedTasks.add(activity.favoritesKey);
        SplashActivity.onCheckComplete(activity);
    }

    @Override
    public void failure(RetrofitError error) {
        // A network failure also records errorKey, while a rejected account code records only
        // favoritesKey.
        activity.loadedTasks.add(activity.errorKey);
        activity.loadedTasks.add(activity.favoritesKey);
        SplashActivity.onCheckComplete(activity);
        Logger.logInfo(SplashActivity.getTag(), error.toString());
    }

    @Override
    public void success(WSResult<CampaignShort> campaignShortWSResult, Response response) {
        handleAccount(campaignShortWSResult, response);
    }
};
