/*
 * Handles the RFC video request started by RfcVideoFragment.fetchVideos, working through that
 * fragment's fields. The library calls onStart first, which opens the progress dialog kept in
 * fragment.progressDialog, then onSuccess or onFailure, then onFinish. onFinish dismisses that
 * dialog, stamps the refresh date and rebuilds the list from the table. Because onFinish always
 * reads the table back, the screen shows whatever onSuccess stored, or the earlier rows when
 * onFailure ran, since it leaves the table untouched.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.driveby.offroad.database.VideoDbHelper;
import in.driveby.offroad.model.Video;

/**
 * Callbacks for the RFC videos request. Each response is written into the shared database and
 * then read back from it for display.
 */
class RfcVideosResponseHandler extends AsyncHttpResponseHandler {

	private final Context context;
	final RfcVideoFragment fragment;

	RfcVideosResponseHandler(final RfcVideoFragment rfcVideoFragment, final Context context) {
		fragment = rfcVideoFragment;
		this.context = context;
	}

	// Replaces the stored RFC videos with the ones in the response
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		// Decoded with the platform default charset, as String(byte[]) does.
		final String result = new String(responseBody);
		final VideoDbHelper db = new VideoDbHelper(fragment.context, "offroad.db", null, 1);
		// The table is emptied before parsing, so a body of [] leaves it empty. A JSONException
		// raised at element 3 of 5 ends the loop with only the first 2 rows stored.
		db.clearVideos();
		try {
			final JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); ++i) {
				final Video video = new Video();
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				video.setHeading(jsonObject.getString("video_heading"));
				video.setDesc(jsonObject.getString("video_desc"));
				video.setCode(jsonObject.getString("video_code"));
				db.insertVideo(video);
			}
		} catch (JSONException exception) {
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		Toast.makeText(fragment.context, "Network error. Please try again",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onStart() {
		// Uses the activity passed at construction, so the dialog belongs to the screen that
		// started the request.
		fragment.progressDialog = new ProgressDialog(context);
		fragment.progressDialog.setMessage("Fetching RFC videos...");
		fragment.progressDialog.setIndeterminate(false);
		fragment.progressDialog.setCancelable(true);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
		fragment.progressDialog.show();
	}

	// Records the refresh date and shows the stored RFC videos
	@Override
	public void onFinish() {
		fragment.progressDialog.dismiss();
		// Runs in onFinish, which follows success and failure alike, so either outcome records
		// today as the refresh day.
		final SharedPreferences.Editor prefs = PreferenceManager
				.getDefaultSharedPreferences(fragment.context.getApplicationContext()).edit();
		// Written as yyyy-MM-dd under the key RfcVideoFragment hands to AppUtils.isDailyPromptDue.
		prefs.putString("dateRefreshRFCVideo",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		prefs.commit();
		final VideoDbHelper db = new VideoDbHelper(fragment.context, "offroad.db",
				null, 1);
		// The field is reassigned so a later offline fetchVideos falls back to these rows rather
		// than the older list.
		fragment.videos = db.getAllVideos();
		fragment.showVideos(fragment.rootView, fragment.videos);
	}
}
