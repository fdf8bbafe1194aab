/*
 * Fetches RFC news again when the refreshhomenews view is tapped. It calls loadNews directly,
 * skipping the cache check in showRFCNews.
 */
package in.driveby.offroad.ui;

import android.view.View;

class RfcRefreshListener implements View.OnClickListener {
	final RfcHomeFragment owner;

	RfcRefreshListener(RfcHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadNews();

	}
}
