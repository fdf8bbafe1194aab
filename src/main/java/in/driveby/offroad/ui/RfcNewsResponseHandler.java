/*
 * Handles the RFC news request sent by RfcHomeFragment.loadNews, replacing the cached news rows
 * with a JSON array of text and date pairs. onStart opens a progress dialog on the fragment, and
 * onSuccess rewrites the table. onFinish runs after success or failure alike; it closes the
 * dialog, stamps today's refresh date and displays the table's contents.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;
import android.widget.Toast;

import in.driveby.offroad.database.RfcNewsDbHelper;
import in.driveby.offroad.model.MetricItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores fetched RFC news in offroad.db; onFinish() then shows the news by reading it back from the
 * database.
 */
class RfcNewsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RfcHomeFragment owner;
	private final Context context;

	RfcNewsResponseHandler(RfcHomeFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	// Success callback: replaces the cached news with the response
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
	{
		String serverResponse = new String(responseBody);

		RfcNewsDbHelper dbObj = new RfcNewsDbHelper(owner.context, "offroad.db", null, 1);
		// The table is cleared before parsing. A body that is not a JSON array leaves it empty,
		// and a bad element keeps only the rows inserted before it.
		dbObj.clearNews();

		try {
			JSONArray jsonResponse = new JSONArray(serverResponse);
			for (int i = 0; i < jsonResponse.length(); i++) {
				MetricItem itemobj = new MetricItem();
				JSONObject jObj = jsonResponse.getJSONObject(i);

				itemobj.setText(jObj.getString("homenews_text"));
				itemobj.setDate(jObj.getString("homenews_date"));

				dbObj.insertNews(itemobj);
			}
		} catch (JSONException | ParseException je) {
		}
	}

	// Failure callback
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(owner.context, "Network error. Please try again",
				Toast.LENGTH_LONG).show();
	}


	// Request started: show the progress dialog
	@Override
	public void onStart() {
		// Each request replaces the fragment's dialog reference, and onFinish dismisses whichever
		// dialog that reference holds.
		owner.progressDialog = new ProgressDialog(context); 
		owner.progressDialog.setMessage("Fetching RFC News...");
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.show();
	}

	// Request finished: store the refresh date and show the cached news
	@Override
	public void onFinish() {
		owner.progressDialog.dismiss();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(owner.context.getApplicationContext());
		if (sharedPreferences == null) {
			// Falls back to the fragment's newsItems, which onCreateView creates empty.
			owner.showNews(owner.newsItems);
		} else {
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The date is stored as year-month-day text under the key that
			// RfcHomeFragment.showRFCNews checks. Because onFinish also follows a failure, a
			// failed fetch records the date too.
			editor.putString("dateRefreshRFCNews", sdf.format(date));
			editor.commit();
			
			RfcNewsDbHelper dbObj = new RfcNewsDbHelper(owner.context, "offroad.db", null, 1);
			owner.showNews(dbObj.getAllNews());
		}
	}

	@Override
	public void onRetry() {}
	@Override
	public void onProgress(int bytesWritten, int totalSize) {}

}
