/*
 * Copies the category picked in the pcategories spinner into ProductsFragment.categoryFilter,
 * which loadProducts sends as the category parameter.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class CategoryFilterListener implements AdapterView.OnItemSelectedListener {
	final ProductsFragment owner;
	private final Spinner spinner;

	CategoryFilterListener(ProductsFragment owner, Spinner cspin) {
		this.owner = owner;
		spinner = cspin;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long itemId) 
	{
		// Spinner items are cast to String. Selecting only stores the value; nothing is fetched
		// until loadProducts runs again.
		owner.categoryFilter = (String) spinner.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}	
}
