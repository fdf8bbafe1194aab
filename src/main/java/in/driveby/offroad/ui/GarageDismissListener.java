/*
 * Handles the OK button of the garage details dialog by closing that dialog and doing nothing
 * else.
 */
package in.driveby.offroad.ui;

import android.content.DialogInterface;

class GarageDismissListener implements DialogInterface.OnClickListener {
	final GarageFragment owner;

	GarageDismissListener(final GarageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
