/*
 * Handles the response to a results request for SsResultsFragment. onStart shows a progress dialog
 * stored on the fragment, and onSuccess replaces the results table with rows parsed from a JSON
 * array. onFailure shows a toast, and onFinish closes the dialog and calls showResults. With the
 * async library, onFinish follows both success and failure, so showResults runs either way, after
 * the database write on success.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.driveby.offroad.database.ResultsDbHelper;
import in.driveby.offroad.model.ContactCard;

class RfcResultsHandler extends AsyncHttpResponseHandler {

final SsResultsFragment fragment;
/**
 * Used only to build the progress dialog. The toasts and the database helper use fragment.context
 * instead.
 */
private final Context context;

RfcResultsHandler(SsResultsFragment fragment, Context context) {
	 this.fragment = fragment;
	 this.context = context;
}

// progress callback
@Override
public void onProgress(int bytesWritten, int totalSize)
{
	
}

// success callback: stores the results in the database
@Override
public void onSuccess(int statusCode, Header[] headers, byte[] response) 
{
	// Decoded with the platform default charset.
	String results = new String(response);
	ResultsDbHelper dbHelper = new ResultsDbHelper(fragment.context, "offroad.db", null, 1);
	// The table is cleared before parsing, so a malformed response leaves it empty, or holding
	// only the rows inserted before the failing element.
	dbHelper.clearResults();
	try {
		// extract data and populate JSON objects and then the DB
		JSONArray rfclist = new JSONArray(results);
		
		for(int j=0; j<rfclist.length(); j++)
		{
			ContactCard mr = new ContactCard();
			JSONObject jb = rfclist.getJSONObject(j);
			
			// Each r_ key is copied as a string into a ContactCard setter, and only r_compclass
			// and r_ssnum are trimmed. A missing key throws JSONException and ends the loop.
			mr.setFax(jb.getString("r_compclass").trim());
			mr.setMobile(jb.getString("r_compname"));
			mr.setPhone(jb.getString("r_compnum"));
			mr.setLastName(jb.getString("r_daynum"));
			mr.setDepartment(jb.getString("r_penalty"));
			mr.setJobTitle(jb.getString("r_points"));
			mr.setEmail(jb.getString("r_ssnum").trim());
			mr.setFirstName(jb.getString("r_compstage"));
			mr.setCompany(jb.getString("r_timetaken"));
			mr.setWebsite(jb.getString("r_total"));
			
			dbHelper.insertResult(mr);
		}
	} catch(JSONException | ParseException exj) {
		// a malformed response is ignored
	}
}

// failure callback
@Override
public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) 
{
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
	// A new dialog is made for each request and replaces the fragment's previous reference. It can
	// be cancelled with back but not by touching outside.
	fragment.progressDialog = new ProgressDialog(context);
	fragment.progressDialog.setMessage("Fetching RFC Results & Rankings...");
	fragment.progressDialog.setIndeterminate(false);
	fragment.progressDialog.setCancelable(true);
	fragment.progressDialog.setCanceledOnTouchOutside(false);
	fragment.progressDialog.show();
}

// request finished
@Override
public void onFinish()
{
	// Dismiss runs before showResults, so the results view appears with the dialog already gone.
	fragment.progressDialog.dismiss();
	fragment.showResults();
}

}
