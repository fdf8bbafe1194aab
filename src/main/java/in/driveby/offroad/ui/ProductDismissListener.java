/*
 * Handles the OK button of the product details dialog by closing that dialog and doing nothing
 * else.
 */
package in.driveby.offroad.ui;

import android.content.DialogInterface;

class ProductDismissListener implements DialogInterface.OnClickListener {
	final HomeFragment owner;

	ProductDismissListener(final HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
