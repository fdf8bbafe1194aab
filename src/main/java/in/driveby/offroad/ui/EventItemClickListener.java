/*
 * Opens the details dialog for a tapped event row. It looks up the event at the row's index in the
 * list it was given, which must be the list the adapter shows so that indices match.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import in.driveby.offroad.model.VehicleInfo;

class EventItemClickListener implements AdapterView.OnItemClickListener {
	final EventsFragment owner;
	private final ArrayList events;
	EventItemClickListener(final EventsFragment owner, final ArrayList events) {
		this.owner = owner;
		this.events = events;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index,
			final long id) {
		owner.showEventDetails((VehicleInfo) events.get(index), view);
	}
}
