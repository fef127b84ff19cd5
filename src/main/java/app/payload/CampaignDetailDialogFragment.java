/*
 * Dialog fragment that shows a single map campaign in a short view, with a close button.
 * setCampaign must be called before onViewCreated, which hands the campaign to the view along with
 * the login and ownership flags. The view's actions go to the inherited CampaignActionsFragment
 * handlers.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;
import org.obveria.upeers.view.CampaignShortView;

public class CampaignDetailDialogFragment extends CampaignActionsFragment{
    public static final String TAG = CampaignDetailDialogFragment.class.getSimpleName();
    GmapCampaignShort campaign;
    RelativeLayout root;
    ImageButton closeButton;
    CampaignShortView shortView;


    private void bindListeners() {
        shortView.setOnShortViewListener(this);
        // A separate listener class is used because this fragment does not implement
        // View.OnClickListener itself.
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    public void setCampaign(GmapCampaignShort campaign) {
        this.campaign = campaign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (RelativeLayout) inflater.inflate(R.layout.dialog_frag_campaign, null);
        root.setPadding(10, 10, 10, 10);
        closeButton = (ImageButton) root.findViewById(R.id.btn_close);
        shortView = (CampaignShortView) root.findViewById(R.id.campaign_view);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.campaign != null) {
            // The third argument marks ownership: true only when logged in and the campaign's
            // account aid matches the stored account's aid.
            shortView.setCampaign(campaign, loggedIn, loggedIn && StringUtils.areEqual(campaign.getAccountAid(), account.getAid()));
        }
        bindListeners();
    }
}
