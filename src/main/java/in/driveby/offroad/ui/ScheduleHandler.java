/*
 * Drives a schedule fetch for RfcScheduleFragment. onStart shows a progress dialog, and onSuccess
 * empties the schedule table and inserts one PageSection per JSON array element. onFinish follows
 * success or failure: it dismisses the dialog, stores today's date under "dateRefreshSchedule",
 * then reloads the list from the database into the fragment and shows it. The date is stored even
 * after a failed request.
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

import in.driveby.offroad.database.ScheduleDbHelper;
import in.driveby.offroad.model.PageSection;

class ScheduleHandler extends AsyncHttpResponseHandler {

final RfcScheduleFragment fragment;
/**
 * Used only to build the progress dialog. The toasts and database use fragment.context.
 */
private final Context context;

ScheduleHandler(RfcScheduleFragment fragment, Context context) {
	 this.fragment = fragment;
	 this.context = context;
}

// progress callback
@Override
public void onProgress(int bytesWritten, int totalSize)
{
	
}

// success callback: stores the schedule in the database
@Override
public void onSuccess(int statusCode, Header[] headers, byte[] response) 
{
	// Decoded with the platform default charset.
	String results = new String(response);
	ScheduleDbHelper dbHelper = new ScheduleDbHelper(fragment.context, "offroad.db", null, 1);
	// The table is cleared before parsing, so a malformed response leaves it empty or partly
	// filled, and onFinish then shows exactly that.
	dbHelper.clearSchedule();
	try {
		// extract data and populate JSON objects and then the DB
		JSONArray rfclist = new JSONArray(results);
		
		for(int j=0; j<rfclist.length(); j++)
		{
			PageSection mr = new PageSection();
			JSONObject jb = rfclist.getJSONObject(j);
			
			// A missing esummary, edetail or edate key throws JSONException and ends the loop,
			// keeping rows already inserted.
			mr.setSummary(jb.getString("esummary"));
			mr.setDetail(jb.getString("edetail"));
			mr.setDate(jb.getString("edate"));
			
			dbHelper.insertSchedule(mr);
		}
	} catch(JSONException | ParseException exj) {
		// a malformed response is ignored
	}
}

// failure callback
@Override
public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) 
{
	// The table is cleared only in onSuccess, so after a failure onFinish reloads and shows the
	// rows already stored.
	Toast.makeText(fragment.context, "Network error. Please try again", Toast.LENGTH_LONG).show();
}

// retry callback
@Override
public void onRetry() 
{

}

// request started
@Override
public void onStart() 
{
	// A new dialog is made per request. It can be cancelled with back but not by touching outside.
	fragment.progressDialog = new ProgressDialog(context);
	fragment.progressDialog.setMessage("Fetching RFC Schedule...");
	fragment.progressDialog.setIndeterminate(false);
	fragment.progressDialog.setCancelable(true);
	fragment.progressDialog.setCanceledOnTouchOutside(false);
	fragment.progressDialog.show();
}

// request finished: records the refresh date and shows the stored schedule
@Override
public void onFinish()
{
	fragment.progressDialog.dismiss();
	try
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context.getApplicationContext());
		// Both branches reload the list and show it, but only the non-null branch records the
		// refresh date.
		if(prefs == null)
		{
			ScheduleDbHelper dbHelper = new ScheduleDbHelper(fragment.context, "offroad.db", null, 1);
			fragment.scheduleList = dbHelper.getAllSchedules();
			fragment.showSchedule(fragment.scheduleList);
		}else{
			SharedPreferences.Editor edit = prefs.edit();
			Date date = new Date();
			// The date is written as yyyy-MM-dd under the same key loadSchedule passes to
			// AppUtils.isDailyPromptDue.
			SimpleDateFormat America = new SimpleDateFormat("yyyy-MM-dd");
			edit.putString("dateRefreshSchedule", America.format(date));
			// commit writes synchronously. Its success flag is not checked.
			edit.commit();
			ScheduleDbHelper dbHelper = new ScheduleDbHelper(fragment.context, "offroad.db", null, 1);
			fragment.scheduleList = dbHelper.getAllSchedules();
			fragment.showSchedule(fragment.scheduleList);
		}
	}catch(Exception e)
	{
		
	}
	
}

}
