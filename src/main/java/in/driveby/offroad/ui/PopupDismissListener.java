/*
 * Closes the product detail dialog built by ProductsFragment.showProductPopup when its OK button
 * is pressed, by dismissing the dialog passed to onClick.
 */
package in.driveby.offroad.ui;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnClickListener{
	final ProductsFragment owner;

	PopupDismissListener(ProductsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
