/*
 * Handles the group lookup started by a BaseLoginFragment, re-enabling its clicks on every
 * outcome. An "OK" code with no group list opens the school picker centred on screen, while a
 * returned list resets navigation. A non-OK code or a failed request reports the error and resets
 * navigation.
 */
package app.payload;

import android.view.Gravity;

import java.util.List;

import org.obveria.upeers.models.pojo.Group;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GroupLoadCallback implements Callback<WSResult<Group>> {

    final BaseLoginFragment owner;
    GroupLoadCallback(BaseLoginFragment baseLoginFragment) {
        owner=baseLoginFragment;
    }

    /**
     * Clicks are enabled first, whichever branch runs.
     */
    public void onResult(WSResult<Group> wsResult, Response response) {
        owner.clickEnabled = true;
        // Compared case-sensitively, so only the exact text "OK" counts as success here.
        if ("OK".equals(wsResult.getCode())) {
            List<Group> groups = wsResult.getBaseClass();
            if (groups == null) {
                UiUtils.createPickerDialogWithGravity(owner.getActivity(), owner.schoolPickerListeners, owner.mSchoolAdapter,
                        Gravity.CENTER).show();
            } else {
                owner.resetNavigation();
            }
        } else {
            owner.handleError(RetrofitError.unexpectedError(response.getUrl(),
                    new Exception(wsResult.getValue())));
            owner.resetNavigation();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.clickEnabled = true;
        owner.handleError(error);
        owner.resetNavigation();
    }

    @Override
    public void success(WSResult<Group> result, Response response) {
        onResult(result, response);
    }
}
