/*
 * Handles the OK button of the event details dialog by closing that dialog and doing nothing else.
 */
package in.driveby.offroad.ui;

import android.content.DialogInterface;

class EventDismissListener implements DialogInterface.OnClickListener {
	final EventsFragment owner;

	EventDismissListener(final EventsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
