/*
 * Fetches the garage list for a GarageFragment and stores it in the places table. onStart puts a
 * progress dialog on the fragment, and onSuccess empties the table and refills it from the JSON
 * array. onFinish closes the dialog, saves the current date under "dateRefreshGarage" and redraws
 * from the database. The handler writes the fragment's progressDialog and garages and reads its
 * context and rootView.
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

import in.driveby.offroad.database.PlacesDbHelper;
import in.driveby.offroad.model.ArticleInfo;

class GarageResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Used only for the progress dialog; the database and toast use owner.context.
	 */
	private final Context context;
	final GarageFragment owner;
	GarageResponseHandler(
			final GarageFragment garageFragment,
			final Context context) {
		owner = garageFragment;
		this.context = context;
	}

	@Override
	public void onProgress(final int bytesWritten, final int totalSize) {
	}

	// Replaces the stored garages with the ones in the response
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		// The body is decoded with the platform default charset and must be a JSON array of garage
		// objects.
		final String result = new String(responseBody);
		final PlacesDbHelper db = new PlacesDbHelper(owner.context, "offroad.db",
				null, 1);
		// The table is cleared before parsing. A body that is not an array leaves it empty, and a
		// missing key in element n keeps only elements 0 to n-1.
		db.clearPlaces();
		try {
			final JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); ++i) {
				final ArticleInfo garage = new ArticleInfo();
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Keys are stored in ArticleInfo fields with other names. City goes to body,
				// contact to imageUrl, image to author, name to subtitle, offer to tags,
				// contact_phone to link, usp to date and website to summary. showGarageDetails
				// reads them back this way.
				garage.setBody(jsonObject.getString("garage_city"));
				garage.setImageUrl(jsonObject.getString("garage_contact"));
				garage.setAuthor(jsonObject.getString("garage_image"));
				garage.setSubtitle(jsonObject.getString("garage_name"));
				garage.setTags(jsonObject.getString("garage_offer"));
				garage.setLink(jsonObject.getString("contact_phone"));
				garage.setDate(jsonObject.getString("garage_usp"));
				garage.setSummary(jsonObject.getString("garage_website"));
				db.insertPlace(garage);
			}
		} catch (JSONException | ParseException exception) {
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		// onFinish still runs afterwards and shows the rows already stored.
		Toast.makeText(owner.context, "Network error. Please try again",
				Toast.LENGTH_LONG).show();
	}

	// Shows a progress dialog while the request runs
	@Override
	public void onStart() {
		// Kept on the fragment so the dismiss in onFinish() closes this same dialog. Back can dismiss it,
		// but touches outside cannot.
		owner.progressDialog = new ProgressDialog(context);
		owner.progressDialog.setMessage("Fetching offroad places...");
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.show();
	}

	// Records the refresh date and shows the stored garages
	@Override
	public void onFinish() {
		// The library calls onFinish after onSuccess or onFailure, so this closes the onStart
		// dialog in both cases.
		owner.progressDialog.dismiss();
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(owner.context.getApplicationContext());
		// Both branches reload and show the garages. Only the else branch saves the refresh date,
		// in four-digit-year, month, day form.
		if (settings == null) {
			final PlacesDbHelper db = new PlacesDbHelper(owner.context, "offroad.db",
					null, 1);
			owner.garages = db.getPlaces();
			owner.showGarageList(owner.rootView, owner.garages);
		} else {
			final SharedPreferences.Editor prefs = settings.edit();
			final Date date = new Date();
			prefs.putString("dateRefreshGarage",
					new SimpleDateFormat("yyyy-MM-dd").format(date));
			// commit writes synchronously, before the list is redrawn.
			prefs.commit();
			final PlacesDbHelper db = new PlacesDbHelper(owner.context, "offroad.db",
					null, 1);
			owner.garages = db.getPlaces();
			owner.showGarageList(owner.rootView, owner.garages);
		}
	}

	@Override
	public void onRetry() {
	}
}
