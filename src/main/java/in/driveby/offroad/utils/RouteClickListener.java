/*
 * Forwards a take-me tap to RouteAdapter.openInMaps with the event and row captured when the row
 * was bound.
 */
package in.driveby.offroad.utils;

import android.view.View;

import in.driveby.offroad.model.EventInfo;

class RouteClickListener implements View.OnClickListener {
    final RouteAdapter adapter;
    private final EventInfo event;
    private final View rowView;

    RouteClickListener(RouteAdapter routeAdapter, EventInfo temp, View convertView) {
        adapter = routeAdapter;
        event = temp;
        rowView = convertView;
    }

    @Override
    public void onClick(View v) {
        adapter.openInMaps(event, rowView);
    }
}
