/*
 * Fetches the club list for a ClubsFragment and stores it locally. onStart puts a progress dialog
 * on the fragment, and onSuccess empties the clubs table and refills it from the JSON array in the
 * body. onFinish closes the dialog, saves the current date under "dateRefreshClubs" and redraws
 * the list from the database. The handler works directly on the fragment's fields: it writes
 * progressDialog and clubs and reads context and rootView, so the fragment must set those before
 * the request starts.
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

import in.driveby.offroad.database.ClubsDbHelper;
import in.driveby.offroad.model.ServiceProvider;

class ClubsResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Used only to build the progress dialog; the database helpers and the toast use the
	 * fragment's context instead.
	 */
	private final Context context;
	final ClubsFragment fragment;

	ClubsResponseHandler(final ClubsFragment clubsFragment, final Context context) {
		fragment = clubsFragment;
		this.context = context;
	}

	@Override
	public void onProgress(final int bytesWritten, final int totalSize) {
	}

	// Replaces the stored clubs with the ones in the response
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		// The text is decoded with the platform default charset and must be a JSON array of club
		// objects.
		final String result = new String(responseBody);
		final ClubsDbHelper db = new ClubsDbHelper(fragment.context, "offroad.db", null, 1);
		// The table is cleared before parsing. If the body is not a JSON array, the table is left
		// empty. If element n lacks a key, the loop stops with only elements 0 to n-1 stored.
		db.clearClubs();
		try {
			final JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); ++i) {
				final ServiceProvider club = new ServiceProvider();
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				// getString throws JSONException when a key is missing, and that ends the whole
				// loop.
				club.setCity(jsonObject.getString("club_city"));
				club.setContact(jsonObject.getString("club_contact"));
				club.setContactFacebookPage(jsonObject.getString("contact_fb"));
				club.setFacebookPage(jsonObject.getString("club_fb"));
				club.setId(jsonObject.getString("club_id"));
				club.setName(jsonObject.getString("club_name"));
				club.setNotes(jsonObject.getString("club_notes"));
				club.setLogo(jsonObject.getString("club_logo"));
				db.insertClub(club);
			}
		} catch (JSONException | ParseException exception) {
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		// onFinish still runs after this callback and shows whatever the table already held.
		Toast.makeText(fragment.context, "Network error. Please try again",
				Toast.LENGTH_LONG).show();
	}

	// Shows a progress dialog while the request runs
	@Override
	public void onStart() {
		// Kept on the fragment so the dismiss in onFinish() closes this same dialog. Back can dismiss it,
		// but touches outside cannot.
		fragment.progressDialog = new ProgressDialog(context);
		fragment.progressDialog.setMessage("Fetching offroad clubs...");
		fragment.progressDialog.setIndeterminate(false);
		fragment.progressDialog.setCancelable(true);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
		fragment.progressDialog.show();
	}

	// Records the refresh date and shows the stored clubs
	@Override
	public void onFinish() {
		// The library calls onFinish after onSuccess or onFailure, so this closes the dialog that
		// onStart opened in either case.
		fragment.progressDialog.dismiss();
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(fragment.context.getApplicationContext());
		// Both branches reload and show the stored clubs. Only the else branch also saves the
		// refresh date, as four-digit year, two-digit month and two-digit day.
		if (settings == null) {
			final ClubsDbHelper db = new ClubsDbHelper(fragment.context, "offroad.db",
					null, 1);
			fragment.clubs = db.getClubs();
			fragment.showClubs(fragment.rootView, fragment.clubs);
		} else {
			final SharedPreferences.Editor prefs = settings.edit();
			final Date date = new Date();
			prefs.putString("dateRefreshClubs",
					new SimpleDateFormat("yyyy-MM-dd").format(date));
			// commit writes synchronously, so the date is on disk before the list is redrawn.
			prefs.commit();
			final ClubsDbHelper db = new ClubsDbHelper(fragment.context, "offroad.db",
					null, 1);
			fragment.clubs = db.getClubs();
			fragment.showClubs(fragment.rootView, fragment.clubs);
		}
	}

	@Override
	public void onRetry() {
	}
}
