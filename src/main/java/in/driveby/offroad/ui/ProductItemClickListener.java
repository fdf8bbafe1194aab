/*
 * Opens the detail popup for a tapped grid cell. It passes the position and cell view to
 * ProductsFragment.showProductPopup, which uses the position as an index into its products list.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements
        AdapterView.OnItemClickListener {
    final ProductsFragment owner;

    ProductItemClickListener(ProductsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        owner.showProductPopup(position, view);
    }
}
