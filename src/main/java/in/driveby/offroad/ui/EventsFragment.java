/*
 * Drives the events screen. onCreateView inflates the layout and calls loadEvents, which reads the
 * stored events and either draws them or calls fetchEvents. When offline, fetchEvents shows the
 * stored rows with a toast. Otherwise it starts a GET whose EventsResponseHandler refills the
 * table and redraws the list through showEventList. Tapping a row reaches showEventDetails through
 * EventItemClickListener. The fields are package-visible because the handler writes progressDialog
 * and events and reads context and rootView.
 */
package in.driveby.offroad.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.EventsDbHelper;
import in.driveby.offroad.model.VehicleInfo;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.EventListAdapter;

public class EventsFragment extends ClickableFragment {
	/**
	 * EventsResponseHandler.onStart assigns this and its onFinish dismisses it.
	 */
	ProgressDialog progressDialog;
	ArrayList<VehicleInfo> events;
	Context context;
	/**
	 * Kept so the response handler can redraw the list after onCreateView has returned.
	 */
	View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.activity_offroadevents, null);
		// context must be set before loadEvents, because the database helper and the network check
		// both use it.
		context = getActivity();
		loadEvents(rootView);
		return rootView;
	}

	public void loadEvents(final View rootView) {
		final EventsDbHelper db = new EventsDbHelper(context,
				"offroad.db", null, 1);
		events = db.getEvents();
		// The fetch path does not draw the list here; EventsResponseHandler shows it after storing
		// the response. When offline, fetchEvents shows the stored rows.
		if (events.size() == 0
				|| AppUtils.isDailyPromptDue(getActivity(),
						"dateRefreshEvents")) {
			fetchEvents();
		} else {
			showEventList(rootView, events);
		}
	}

	public void showEventList(final View rootView,
			final ArrayList<VehicleInfo> events) {
		final ListView eventListView = (ListView) rootView
				.findViewById(R.id.listview_event);
		// A new adapter is built on each call, so the list shows exactly the list passed in.
		eventListView.setAdapter(new EventListAdapter(context, events));
		// The listener gets the same list as the adapter, so a tapped index maps to the event
		// shown in that row.
		eventListView
		.setOnItemClickListener(new EventItemClickListener(
				this, events));

	}

	public void showEventDetails(final VehicleInfo event, final View view) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View layout = inflater.inflate(
				R.layout.event_popup_card,
				(ViewGroup) view.findViewById(R.id.layout_root));
		TextView notes = (TextView) layout.findViewById(R.id.event_notes);
		// EventsResponseHandler fills these fields from the event JSON: color holds the notes,
		// make holds the name and year holds the contact link.
		notes.setText(event.getColor());
		TextView name = (TextView) layout.findViewById(R.id.event_name);
		name.setText(event.getMake());
		TextView contact = (TextView) layout
				.findViewById(R.id.event_contact);
		// Any non-empty contact becomes a link. LinkMovementMethod is what lets the anchor open on
		// tap. A null or empty contact leaves the field blank.
		if (event.getYear() != null && event.getYear().length() >= 1) {
			contact.setTextColor(Color.BLUE);
			contact.setMovementMethod(LinkMovementMethod.getInstance());
			contact.setText(Html.fromHtml("<a href='" + event.getYear()
					+ "'>Click here for more details</a>"));
		} else {
			contact.setText("");
		}
		builder.setView(layout);
		builder.setPositiveButton("OK", new EventDismissListener(
				this));
		builder.create();
		builder.show();
	}

	public void fetchEvents() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(),
					"Please enable Wi-Fi/Data to view events",
					Toast.LENGTH_LONG).show();
			// When offline, the list drawn is the one loadEvents read, which may be empty.
			showEventList(rootView, events);
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "random");
			// The handler gets the activity for its progress dialog. The list is drawn only when
			// the handler finishes.
			ApiClient.get("getoffroadevents.php", params,
					new EventsResponseHandler(this, activity));
		}
	}
}
