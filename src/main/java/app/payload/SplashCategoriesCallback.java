/*
 * Loads the category schema into the session at splash time. Every outcome adds categoriesKey and
 * calls onCheckComplete. A non-OK code or a network failure also adds errorKey and logs the
 * reason.
 */
package app.payload;

import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashCategoriesCallback implements Callback<WSResult<CategorySchema>> {

    final SplashActivity activity;

    public SplashCategoriesCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleResult(WSResult<CategorySchema> result, Response response) {
        // The comparison is case-sensitive and calls equals on the code itself, so the code must
        // not be null here.
        if (result.getCode().equals("OK")) {
            activity.session.setCategories(result.getBaseClass());
            // SplashRoutingTask adds the same key when categories are already in the session, so
            // the key marks the step as done whatever the source.
            activity.loadedTasks.add(activity.categoriesKey);
            SplashActivity.onCheckComplete(activity);
        } else {
            activity.loadedTasks.add(activity.errorKey);
            activity.loadedTasks.add(activity.categoriesKey);
            Logger.logInfo(SplashActivity.getTag(), "getCategories " + result.getValue());
            SplashActivity.onCheckComplete(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loadedTasks.add(activity.errorKey);
        activity.loadedTasks.add(activity.categoriesKey);
        Logger.logInfo(SplashActivity.getTag(), "getCategories " + error.toString());
        SplashActivity.onCheckComplete(activity);
    }

    @Override
    public void success(WSResult<CategorySchema> wsResult, Response response) {
        handleResult(wsResult, response);
    }
}
