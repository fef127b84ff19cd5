package app.payload;

import android.text.Editable;

/**
 * Writes the edited description into the campaign view's model.
 */
class TextWatcherDescription extends CampaignFieldWatcher {

	TextWatcherDescription(CampaignView campaignView) {
		super(campaignView);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, so the model always holds the field's current text.
		campaignView.model.setDescription(s.toString());
	}
}
