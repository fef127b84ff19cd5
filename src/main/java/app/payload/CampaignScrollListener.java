/*
 * Passes each over-scroll's vertical offset to CampaignView, which shows or hides its sticky
 * header from that value.
 */
package app.payload;

class CampaignScrollListener implements ScrollListener {
	final CampaignView campaignView;

	CampaignScrollListener(CampaignView campaignView) {
		this.campaignView = campaignView;
	}

	@Override
	public void onOverScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		CampaignView.handleScroll(campaignView, scrollY);
	}
}
