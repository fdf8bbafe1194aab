/*
 * Handles the competitors request for the participants fragment. On success it empties the local
 * parts table and inserts one row for each element of the JSON array. onFinish then records
 * today's date in the default preferences, reloads every stored row into the fragment's
 * participants list and shows it. onStart creates the progress dialog that onFinish later
 * dismisses through the owner's shared field. So onStart must run before onFinish.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.driveby.offroad.database.PartsDbHelper;
import in.driveby.offroad.model.TripSegment;

class CompetitorsResponseHandler extends AsyncHttpResponseHandler {
	
	final RfcParticipantsFragment owner;
	
	private final Context context;
	
	CompetitorsResponseHandler(final RfcParticipantsFragment owner, final Context context) {
        this.owner = owner;
		this.context = context;
	}

	@Override
	public void onProgress(final int bytesWritten, final int totalSize) {
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded with the platform's default charset.
		String rspText = new String(responseBody);
		Log.d("NEWS RFCTRAIL RESPONSE BODY-->", rspText);
		
		PartsDbHelper pHandler = new PartsDbHelper(owner.context, "offroad.db", null, 1);
		// The table is cleared before parsing, so it holds only this response's rows and nothing
		// is merged with earlier data. If the body is not a JSON array, the table stays empty.
		pHandler.clearParts();

		try {
			JSONArray jArr = new JSONArray(rspText);
			
			// Each element must have all six string keys. A missing key throws JSONException,
			// which ends the loop and keeps the rows already inserted.
			for (int i = 0; i < jArr.length(); i++) {
				TripSegment part = new TripSegment();
				JSONObject jobj = jArr.getJSONObject(i);
				part.setCity(jobj.getString("city"));
				part.setClub(jobj.getString("club"));
				part.setCoDriver(jobj.getString("co_driver"));
				part.setDriver(jobj.getString("driver"));
				part.setPicture(jobj.getString("picture"));
				part.setVehicle(jobj.getString("vehicle"));
				
				pHandler.insertPart(part);
				
			}
			
		} catch (JSONException jException) {

		} catch (ParseException pException) {

		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable e) {
		// The value 1 is Toast.LENGTH_LONG. onFinish still runs after this, so the rows already
		// stored are shown.
		Toast.makeText(this.owner.context, "Network error. Please try again", 1).show();
	}
	
	@Override
	public void onStart() {
		// onFinish() dismisses this same dialog through owner.progressDialog.
		this.owner.progressDialog = new ProgressDialog(this.context);
		this.owner.progressDialog.setMessage("Fetching RFC Competitors list...");
		this.owner.progressDialog.setIndeterminate(false);
		this.owner.progressDialog.setCancelable(true);
		this.owner.progressDialog.setCanceledOnTouchOutside(false);
		this.owner.progressDialog.show();
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onFinish() {
		// This runs after both success and failure. Both branches below reload and show the stored
		// rows, but only the second one records the refresh date.
		this.owner.progressDialog.dismiss();
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this.owner.context.getApplicationContext());
		
		if (sharedpreferences == null) {
			PartsDbHelper pHandler = new PartsDbHelper(this.owner.context, "offroad.db", null, 1);
			this.owner.participants = pHandler.getAllParts();
			
			this.owner.showParticipants(this.owner.participants);
		}
		else {
			
			SharedPreferences.Editor editor = sharedpreferences.edit();
			Date date1 = new Date();
			
			// The saved value has day precision in year-month-day form, so several refreshes on
			// one day leave the same string.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = dateFormat.format(date1);
			editor.putString("dateRefreshRFCPart", dateString);
			
			// commit writes synchronously, so the date is saved before the database is read.
			editor.commit();
			
			// FETCH RFC RALLY PARTICIPANT PROFILES FROM DATABASE
			PartsDbHelper pHandler = new PartsDbHelper(this.owner.context, "offroad.db", null, 1);
			this.owner.participants = pHandler.getAllParts();
			this.owner.showParticipants(this.owner.participants);
		}
	}
}
