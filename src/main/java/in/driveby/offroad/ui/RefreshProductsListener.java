/*
 * Reruns ProductsFragment.loadProducts when the progo view is tapped, so the request picks up the
 * current vehicle and category filters.
 */
package in.driveby.offroad.ui;

import android.view.View;

class RefreshProductsListener implements View.OnClickListener {
	final ProductsFragment owner;

	RefreshProductsListener(ProductsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadProducts();
	}
}
