/*
 * Loads startup data before the app opens: categories, groups, campaigns and, for signed-in users,
 * favourites are requested through restClient with callback objects that hold this activity.
 * Completion is tracked as string keys in loadedTasks, and proceedIfReady moves on only once the
 * categories, groups, favourites and init-data keys are all present. The static helpers let those
 * callbacks re-run a load or check readiness again. The activity then finishes with an error
 * message, or opens the main screen or the intro and passes on the launch extras.
 */
package org.obveria.upeers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;

import app.payload.BaseActivity;
import app.payload.SplashAccountCallback;
import app.payload.SplashCampaignsCallback;
import app.payload.SplashCategoriesCallback;
import app.payload.SplashGroupsCallback;
import app.payload.SplashRoutingTask;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Vector's methods are synchronised, and a key added twice does no harm because only contains
     * is checked.
     */
    public Vector<String> loadedTasks;

    public String categoriesKey = "CATEGORIES";
    public String groupsKey = "GROUPS";
    public String favoritesKey = "MY_FAVORITES";
    public String initDataKey = "INITDATA";
    public String errorKey = "ERROR";

    public List<String> errorCodes = Arrays.asList(
            "INVALID_TOKEN",
            "EXPIRED",
            "NOT_FOUND"
    );

    private void loadCategories(){
        restClient.listCategories(new SplashCategoriesCallback(this));
    }

    private void loadGroups(){
        restClient.getAllGroups(new SplashGroupsCallback(this));
    }

    private void loadCampaigns(){
        SearchParameter searchParameter = new SearchParameter();

        if (loggedIn){
            searchParameter.setAccountAid(account.getAid());
        }

        restClient.search(searchParameter, new SplashCampaignsCallback(this));
    }

    private void loadFavorites(){

        // A guest has no favourites to load, so the favourites key is added at once and readiness
        // is checked straight away.
        if (!loggedIn) {
            loadedTasks.add(favoritesKey);
            proceedIfReady();

        } else {
            restClient.getFavourites(account.getAid(), account.getToken(), new SplashAccountCallback(this));
        }
    }

    private void proceedIfReady() {

        // The error key is checked only after all four keys are in, so one failed load still waits
        // for the others before the message is shown.
        if (loadedTasks.contains(categoriesKey) &&
                loadedTasks.contains(groupsKey) &&
                loadedTasks.contains(favoritesKey) &&
                loadedTasks.contains(initDataKey)) {

            if (loadedTasks.contains(errorKey)) {
                showMessage(getString(R.string.exception_message_generic));
                finish();

            } else {

                if (session.isIntroShown()) {
                    // Only the three extras that MainActivity reads for a pending intent are
                    // copied, while the intro screen receives all of this activity's extras.
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    mainIntent.putExtra("IntentClass", getIntent().getStringExtra("IntentClass"));
                    mainIntent.putExtra("PendingIntent", getIntent().getBooleanExtra("PendingIntent", false));
                    mainIntent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
                    startActivity(mainIntent);

                } else {
                    Intent introIntent = new Intent(SplashActivity.this, IntroductionActivity.class);
                    introIntent.putExtras(getIntent());
                    startActivity(introIntent);
                }

                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                finish();
            }
        }

    }

    public static void onCheckComplete(SplashActivity context){
        context.proceedIfReady();
    }

    public static void retryCategories(SplashActivity context){
        context.loadCategories();
    }

    public static void retryGroups(SplashActivity context){
        context.loadGroups();
    }

    public static void retryCampaigns(SplashActivity context){
        context.loadCampaigns();
    }

    public static void retryFavorites(SplashActivity context){
        context.loadFavorites();
    }

    public static String getTag(){
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        loadedTasks = new Vector<String>();
        // Posting defers the routing task until onCreate has returned and the layout is set.
        new Handler().post(new SplashRoutingTask(this));

        // A one-entry map keyed by currency code is stored as the session weights on every start.
        HashMap<String, Float> currencyMap= new HashMap<>();
        currencyMap.put("VND", 22090f);
        session.setWeights(currencyMap);
    }
}
