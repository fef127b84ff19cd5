package app.payload;

import android.text.Editable;

/**
 * Writes the edited expiry date into the campaign view's model.
 */
class TextWatcherExpireDate extends CampaignFieldWatcher {

	TextWatcherExpireDate(CampaignView campaignView) {
		super(campaignView);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, so the model always holds the field's current text.
		campaignView.model.setExpiredDate(s.toString());
	}
}
