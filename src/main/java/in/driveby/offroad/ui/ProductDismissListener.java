package in.driveby.offroad.ui;

import android.content.DialogInterface;

/**
 * Only closes the product dialog; no fragment state changes.
 */
class ProductDismissListener implements DialogInterface.OnClickListener {
	final ProductsFragment2 owner;

	ProductDismissListener(final ProductsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
