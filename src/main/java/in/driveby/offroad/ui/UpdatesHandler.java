/*
 * Drives a news fetch for RfcUpdatesFragment. onStart shows a progress dialog held on the
 * fragment, and onSuccess appends one MetricItem per JSON array element to updateList. onFailure
 * shows a toast, and onFinish dismisses the dialog and calls showUpdates with the fragment's
 * rootView and list. Nothing is written to a database.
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

import in.driveby.offroad.model.MetricItem;

class UpdatesHandler extends AsyncHttpResponseHandler {

final RfcUpdatesFragment fragment;
/**
 * Used only to build the progress dialog. The toasts use fragment.context.
 */
private final Context context;

UpdatesHandler(RfcUpdatesFragment fragment, Context context) {
	 this.fragment = fragment;
	 this.context = context;
}

// progress callback
@Override
public void onProgress(int bytesWritten, int totalSize)
{
	
}

// success callback: fills the update list
@Override
public void onSuccess(int statusCode, Header[] headers, byte[] response) 
{
	// Decoded with the platform default charset.
	String results = new String(response);
	
	try {
		// extract data and populate the update list
		JSONArray rfclist = new JSONArray(results);
		
		// A missing key ends the loop with a JSONException. Items added before it stay in the list
		// and are shown by onFinish.
		for(int j=0; j<rfclist.length(); j++)
		{
			MetricItem mr = new MetricItem();
			JSONObject jb = rfclist.getJSONObject(j);
			
			mr.setHeading(jb.getString("update_heading"));
			mr.setText(jb.getString("update_text"));
			mr.setDate(jb.getString("update_date"));
			fragment.updateList.add(mr);
		}
	} catch(JSONException | ParseException exj) {
		// a malformed response is ignored
	}
}

// failure callback
@Override
public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) 
{
	// onFinish still follows, binding the list, which stays empty if nothing was parsed earlier.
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
	fragment.progressDialog.setMessage("Fetching RFC News & Updates...");
	fragment.progressDialog.setIndeterminate(false);
	fragment.progressDialog.setCancelable(true);
	fragment.progressDialog.setCanceledOnTouchOutside(false);
	fragment.progressDialog.show();
}

// request finished
@Override
public void onFinish()
{
	// Dismiss runs before showUpdates, so the list is bound after the dialog closes.
	fragment.progressDialog.dismiss();
	fragment.showUpdates(fragment.rootView, fragment.updateList);
}

}
