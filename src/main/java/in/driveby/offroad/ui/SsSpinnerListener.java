/*
 * Handles a choice in the stage spinner. It stores the chosen item in the owning results fragment
 * and has the fragment redraw its results for that stage.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SsSpinnerListener implements AdapterView.OnItemSelectedListener {

	final SsResultsFragment owner;
	private final Spinner spinner;
	
	SsSpinnerListener(final SsResultsFragment owner, final Spinner spinner) {
        this.owner = owner;
		this.spinner = spinner;
    }
	
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The cast assumes that every spinner item is a String.
		this.owner.selectedSs = (String) this.spinner.getItemAtPosition(position);
		this.owner.showResults();
	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {
		// Do nothing
	}
}
