package in.driveby.offroad.ui;

import android.view.View;

/**
 * Runs the form checks of the add button; the ad is submitted when they pass.
 */
class RetryClickListener implements View.OnClickListener {
	final AddClassifiedFragment owner;

	RetryClickListener(AddClassifiedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.validateAndSubmit();
	}
}
