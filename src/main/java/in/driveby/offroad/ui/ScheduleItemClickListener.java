/*
 * Opens the day popup for a tapped schedule row, passing the row view and the PageSection at that
 * position in the fragment's scheduleList.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {

	final RfcScheduleFragment fragment;

	ScheduleItemClickListener(RfcScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int selectedItem, long id) 
	{
		fragment.showDayPopup(fragment.scheduleList.get(selectedItem), itemView);
	}
}
