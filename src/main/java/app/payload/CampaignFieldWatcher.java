package app.payload;

import android.text.TextWatcher;

/**
 * Base of the watchers that write an edited campaign field into the campaign view's model once
 * its text has changed.
 */
abstract class CampaignFieldWatcher implements TextWatcher {
	/**
	 * Shared with subclasses, which write the edited text into its model.
	 */
	final CampaignView campaignView;

	CampaignFieldWatcher(CampaignView campaignView) {
		this.campaignView = campaignView;
	}

	/**
	 * Only afterTextChanged is left to subclasses; the before and during hooks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
