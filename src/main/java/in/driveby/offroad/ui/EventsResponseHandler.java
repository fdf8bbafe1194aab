/*
 * Fetches the events list for an EventsFragment and stores it locally. onStart puts a progress
 * dialog on the fragment, and onSuccess empties the events table and refills it from the JSON
 * array. onFinish closes the dialog, saves the current date under "dateRefreshEvents" and redraws
 * the list from the database. The handler writes the fragment's progressDialog and events and
 * reads its context and rootView.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.driveby.offroad.database.EventsDbHelper;
import in.driveby.offroad.model.VehicleInfo;

class EventsResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Used only for the progress dialog; the database and toast use owner.context.
	 */
	private final Context context;
	final EventsFragment owner;
	EventsResponseHandler(final EventsFragment eventsFragment, final Context context) {
		owner = eventsFragment;
		this.context = context;
	}

	@Override
	public void onProgress(final int bytesWritten, final int totalSize) {
	}

	// Replaces the stored events with the ones in the response
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		// The body is decoded with the platform default charset and must be a JSON array of event
		// objects.
		final String result = new String(responseBody);
		final EventsDbHelper db = new EventsDbHelper(owner.context, "offroad.db", null, 1);
		// The table is cleared before parsing. A body that is not an array leaves it empty, and a
		// missing key in element n keeps only elements 0 to n-1.
		db.clearEvents();
		try {
			final JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); ++i) {
				final VehicleInfo event = new VehicleInfo();
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Each key is stored in a VehicleInfo field with a different name. City goes to
				// model, contact to year, end to vin, start to plate, id to ownerName, name to
				// make, notes to color and pic to trim. Readers such as showEventDetails rely on
				// this mapping.
				event.setModel(jsonObject.getString("event_city"));
				event.setYear(jsonObject.getString("event_contact"));
				event.setVin(jsonObject.getString("event_end"));
				event.setPlate(jsonObject.getString("event_start"));
				event.setOwnerName(jsonObject.getString("event_id"));
				event.setMake(jsonObject.getString("event_name"));
				event.setColor(jsonObject.getString("event_notes"));
				event.setTrim(jsonObject.getString("event_pic"));
				db.insertEvent(event);
			}
		} catch (JSONException | ParseException exception) {
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		// onFinish still runs after this callback and shows the rows already stored.
		Toast.makeText(owner.context, "Network error. Please try again",
				Toast.LENGTH_LONG).show();
	}

	// Shows a progress dialog while the request runs
	@Override
	public void onStart() {
		// Kept on the fragment so the dismiss in onFinish() closes this same dialog. Back can dismiss it,
		// but touches outside cannot.
		owner.progressDialog = new ProgressDialog(context);
		owner.progressDialog.setMessage("Fetching offroad events...");
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.show();
	}

	// Records the refresh date and shows the stored events
	@Override
	public void onFinish() {
		// The library calls onFinish after onSuccess or onFailure, so this closes the onStart
		// dialog in both cases.
		owner.progressDialog.dismiss();
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(owner.context.getApplicationContext());
		// Both branches reload and show the events. Only the else branch saves the refresh date,
		// in four-digit-year, month, day form.
		if (settings == null) {
			final EventsDbHelper db = new EventsDbHelper(owner.context, "offroad.db",
					null, 1);
			owner.events = db.getEvents();
			owner.showEventList(owner.rootView, owner.events);
		} else {
			final SharedPreferences.Editor prefs = settings.edit();
			final Date date = new Date();
			prefs.putString("dateRefreshEvents",
					new SimpleDateFormat("yyyy-MM-dd").format(date));
			// commit writes synchronously, before the list is redrawn.
			prefs.commit();
			final EventsDbHelper db = new EventsDbHelper(owner.context, "offroad.db",
					null, 1);
			owner.events = db.getEvents();
			owner.showEventList(owner.rootView, owner.events);
		}
	}

	@Override
	public void onRetry() {
	}
}
