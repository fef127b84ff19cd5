package app.payload;

import android.text.Editable;

/**
 * Writes the edited title into the campaign view's model.
 */
class TextWatcherTitle extends CampaignFieldWatcher {

	TextWatcherTitle(CampaignView campaignView) {
		super(campaignView);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, so the model always holds the field's current text.
		campaignView.model.setTitle(s.toString());
	}
}
