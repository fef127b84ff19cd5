/*
 * Formats a picked date as year/month/day with slashes and writes it to both the expiry field and
 * the bound model, so bind must already have set a model.
 */
package app.payload;

import java.util.Date;

class ExpireDateListener implements OnDateSelectedListener {
	final CampaignView campaignView;

	ExpireDateListener(CampaignView campaignView) {
		this.campaignView = campaignView;
	}

	@Override
	public void onDateSelected(Date date) {
		String expireDateStr = TimeFormatter.formatDateSlashes(date);
		campaignView.expireDateView.setText(expireDateStr);
		campaignView.model.setExpiredDate(expireDateStr);
	}
}
