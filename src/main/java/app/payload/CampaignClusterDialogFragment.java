/*
 * Dialog fragment that shows several map campaigns in a gallery, with a position indicator and a
 * close button. The caller must pass the list through setCampaigns before the view is created,
 * because onViewCreated reads it once to fill the gallery; with no list the gallery stays empty.
 * Gallery actions are routed to the inherited CampaignActionsFragment handlers.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.campaign.GmapCampaignShort;
import org.obveria.upeers.widget.CampaignGallery;

public class CampaignClusterDialogFragment extends CampaignActionsFragment implements View.OnClickListener {
    public static final String TAG = CampaignClusterDialogFragment.class.getSimpleName();
    RelativeLayout root;
    ImageButton closeButton;
    CampaignGallery gallery;
    TextView indicatorText;
    List<GmapCampaignShort> campaigns;


    private void bindListeners() {
        gallery.setCampaignGalleryListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Only stores the reference, so it has effect only if called before onViewCreated.
     */
    public void setCampaigns(List<GmapCampaignShort> campaigns) {
        this.campaigns = campaigns;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no parent layout params are applied to the root.
        root = (RelativeLayout) inflater.inflate(R.layout.dialog_frag_campaign_cluster, null);
        root.setPadding(10, 10, 10, 10);
        closeButton = (ImageButton) root.findViewById(R.id.btn_close);
        gallery = (CampaignGallery) root.findViewById(R.id.cluster);
        indicatorText = (TextView) root.findViewById(R.id.indicator);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.campaigns != null) {
            this.gallery.setModel(campaigns);
            // The indicator starts at the first item, e.g. three campaigns show 1/3.
            indicatorText.setText(String.format("%d/%d", 1, gallery.getAdapter().getCount()));
        }
        bindListeners();
    }
}
