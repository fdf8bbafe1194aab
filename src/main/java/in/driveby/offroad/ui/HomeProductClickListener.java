/*
 * Forwards a grid tap's position to showProductDetails, which finds the product at that position
 * in the fragment's products list.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

class HomeProductClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment owner;
	HomeProductClickListener(final HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index,
			final long id) {
		owner.showProductDetails(index, view);
	}
}
