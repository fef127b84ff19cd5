/*
 * Lets a tap on any image in a row's gallery select that row's campaign through the adapter's
 * CampaignSelectedListener; rotations are ignored.
 */
package app.payload;

import org.obveria.upeers.models.pojo.campaign.Campaign;

class CampaignGalleryListener implements GalleryListener {
    final CampaignAdapter adapter;
    final Campaign campaign;
    
    CampaignGalleryListener(CampaignAdapter adapter, Campaign campaign) {
        this.adapter = adapter;
        this.campaign = campaign;
    }
    
    @Override
    public void onImageClicked(int position) {
        // The adapter's listener is read at tap time, so one set after binding still receives it;
        // the tapped image's index is not used.
        if (adapter.listener != null) {
            adapter.listener.onCampaignSelected(campaign);
        }
    }
    
    @Override
    public void onImageRotated(int page, int quarterTurns) {}
}
