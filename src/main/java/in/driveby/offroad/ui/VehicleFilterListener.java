/*
 * Copies the vehicle picked in the pvehicles spinner into ProductsFragment.vehicleFilter, which
 * loadProducts sends as the vehicle parameter.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class VehicleFilterListener implements AdapterView.OnItemSelectedListener {
	final ProductsFragment owner;
	private final Spinner spinner;

	VehicleFilterListener(ProductsFragment owner, Spinner vspin) {
		this.owner = owner;
		spinner = vspin;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long itemId) 
	{
		// Spinner items are cast to String. The request goes out only on the next loadProducts
		// call.
		owner.vehicleFilter = (String) spinner.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
