package in.driveby.offroad.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the seller phone number carried in the clicked view's tag.
 */
class SellerCallListener implements View.OnClickListener {
	final ProductsFragment owner;

	SellerCallListener(ProductsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + v.getTag()));
		owner.startActivity(callIntent);
	}
}
