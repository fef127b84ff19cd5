package app.payload;

import android.text.Editable;

/**
 * Writes the edited price into the campaign view's model; text that is no number counts as 0.
 */
class TextWatcherPrice extends CampaignFieldWatcher {

	TextWatcherPrice(CampaignView campaignView) {
		super(campaignView);
	}

	@Override
	public void afterTextChanged(Editable s) {
		double price;
		try {
			price = Double.parseDouble(s.toString());
		} catch (NumberFormatException e) {
			// Empty text, a lone "-" or "." all land here, so a half-typed price stores 0.
			price = 0;
		}
		campaignView.model.setPrice(price);
	}
}
