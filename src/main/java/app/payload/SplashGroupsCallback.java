/*
 * Loads groups at splash time and keeps in the session only the sub-groups of the group named
 * "SCHOOL" (any case). An OK reply with a list adds groupsKey. A non-OK reply, a missing list or a
 * network failure also adds errorKey and logs the reason. onCheckComplete runs after each outcome.
 */
package app.payload;

import org.obveria.upeers.activities.SplashActivity;
import org.obveria.upeers.models.pojo.Group;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashGroupsCallback implements Callback<WSResult<Group>> {

    final SplashActivity activity;

    public SplashGroupsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleGroups(WSResult<Group> result, Response response) {

        // An OK reply with a null list takes the error branch and records errorKey.
        if ("OK".equals(result.getCode()) && result.getBaseClass() != null) {
            for (Group group : result.getBaseClass()) {
                // If several groups match, the last one's sub-groups win; if none match, the
                // session's sub-groups are left as they were.
                if ("SCHOOL".equalsIgnoreCase(group.getName())) {
                    activity.session.setSubGroups(group.getSubGroups());
                }
            }
            activity.loadedTasks.add(activity.groupsKey);
            SplashActivity.onCheckComplete(activity);
        } else {
            activity.loadedTasks.add(activity.errorKey);
            activity.loadedTasks.add(activity.groupsKey);
            Logger.logInfo(SplashActivity.getTag(), "getAllGroup " + result.getValue());
            SplashActivity.onCheckComplete(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loadedTasks.add(activity.errorKey);
        activity.loadedTasks.add(activity.groupsKey);
        Logger.logInfo(SplashActivity.getTag(), "getAllGroup " + error.toString());
        SplashActivity.onCheckComplete(activity);
    }

    @Override
    public void success(WSResult<Group> groupWSResult, Response response) {
        handleGroups(groupWSResult, response);
    }
}
