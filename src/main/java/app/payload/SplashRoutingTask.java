/*
 * Decides on the splash screen which startup data still needs fetching. Categories, sub-groups and
 * saved campaigns already in the session are marked loaded at once, each with its own
 * onCheckComplete call, and missing ones are requested again. Favourites are always fetched again.
 * The callback of each fetch later adds the matching key.
 */
package app.payload;

import org.obveria.upeers.activities.SplashActivity;

public class SplashRoutingTask implements Runnable {
    final SplashActivity activity;

    public SplashRoutingTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.session.getCategories() != null) {
            activity.loadedTasks.add(activity.categoriesKey);
            SplashActivity.onCheckComplete(activity);
        } else {
                    SplashActivity.retryCategories(activity);
                }

                if (activity.session.getSubGroups() != null) {
                    activity.loadedTasks.add(activity.groupsKey);
                    SplashActivity.onCheckComplete(activity);
                } else {
                    SplashActivity.retryGroups(activity);
                }
                // The test is reversed compared with the two above, but the rule is the same: only
                // a null value triggers a new fetch.
                if (activity.session.getSavedCampaigns() == null) {
                    SplashActivity.retryCampaigns(activity);
                } else {
                    activity.loadedTasks.add(activity.initDataKey);
                    SplashActivity.onCheckComplete(activity);
                }

                // Favourites are not cached, so SplashAccountCallback always runs and supplies
                // favoritesKey.
                SplashActivity.retryFavorites(activity);
            }
}
