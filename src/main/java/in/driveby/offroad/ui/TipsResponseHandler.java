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

import in.driveby.offroad.database.TipsDatabaseHelper;
import in.driveby.offroad.model.Tip;

/**
 * Callbacks for the tips request. Each response is written into the shared database and the first
 * tip is then read back from it for display.
 */
class TipsResponseHandler extends AsyncHttpResponseHandler {

	private final Context context;
	final TipsFragment fragment;

	TipsResponseHandler(final TipsFragment tipsFragment, final Context context) {
		fragment = tipsFragment;
		this.context = context;
	}

	// Replaces the stored tips with the ones in the response; the emptied table numbers them
	// again from 1, the ids TipsSwipeListener walks through.
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		final String result = new String(responseBody);
		final TipsDatabaseHelper db = new TipsDatabaseHelper(fragment.context, "offroad.db", null, 1);
		db.clearTips();
		try {
			final JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); ++i) {
				final Tip tip = new Tip();
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				tip.setHeading(jsonObject.getString("tip_heading"));
				tip.setText(jsonObject.getString("tip_text"));
				tip.setCategory(jsonObject.getString("tip_category"));
				tip.setImage(jsonObject.getString("tip_image"));
				db.insertTip(tip);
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
		fragment.progressDialog = new ProgressDialog(context);
		fragment.progressDialog.setMessage("Fetching offroad tips...");
		fragment.progressDialog.setIndeterminate(false);
		fragment.progressDialog.setCancelable(true);
		fragment.progressDialog.setCanceledOnTouchOutside(false);
		fragment.progressDialog.show();
	}

	// Records the refresh date and shows the first stored tip
	@Override
	public void onFinish() {
		fragment.progressDialog.dismiss();
		final SharedPreferences.Editor prefs = PreferenceManager
				.getDefaultSharedPreferences(fragment.context.getApplicationContext()).edit();
		prefs.putString("dateRefreshTips",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		prefs.commit();
		final TipsDatabaseHelper db = new TipsDatabaseHelper(fragment.context, "offroad.db",
				null, 1);
		fragment.showTip(fragment.rootView, db.findTip("1"));
	}
}
