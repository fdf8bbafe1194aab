/*
 * Handles a choice in the class spinner. It stores the chosen item in the owning rankings fragment
 * and has the fragment redraw its rankings for that class.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class ClassSpinnerListener implements AdapterView.OnItemSelectedListener {

	final OverallRankingsFragment owner;
	private final Spinner spinner;
	
	ClassSpinnerListener(final OverallRankingsFragment owner, final Spinner spinner) {
        this.owner = owner;
		this.spinner = spinner;
    }
	
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The cast assumes that every spinner item is a String.
		this.owner.selectedClass = (String) this.spinner.getItemAtPosition(position);
		this.owner.showRankings();
	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapterView) {
		// Do nothing
	}
}
