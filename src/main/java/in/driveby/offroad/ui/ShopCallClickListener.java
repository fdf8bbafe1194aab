package in.driveby.offroad.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the shop phone number carried in the clicked view's tag.
 */
class ShopCallClickListener implements View.OnClickListener {
	final HomeFragment owner;

	ShopCallClickListener(final HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + v.getTag()));
		owner.startActivity(callIntent);
	}
}
