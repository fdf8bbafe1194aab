package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards only the position; the product is looked up in the owner's products list.
 */
class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
	final ProductsFragment2 owner;
	ProductItemClickListener2(final ProductsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index,
			final long id) {
		owner.showProductDetails(index, view);
	}
}
