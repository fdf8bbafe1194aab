/*
 * Closes the dialog whose button was pressed. The owner reference is stored but not read here.
 */
package in.driveby.offroad.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final RfcPicturesFragment owner;
	
	DismissClickListener(final RfcPicturesFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
