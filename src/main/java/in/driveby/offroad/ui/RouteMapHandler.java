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

import in.driveby.offroad.model.EventInfo;

/**
 * Handles the route map request by appending one entry per array element to the fragment's route
 * list.
 */
class RouteMapHandler extends AsyncHttpResponseHandler {

final RouteMapFragment fragment;
private final Context context;

RouteMapHandler(RouteMapFragment fragment, Context context) {
	 this.fragment = fragment;
	 this.context = context;
}

// progress callback
@Override
public void onProgress(int bytesWritten, int totalSize)
{
	
}

// success callback: fills the route list
@Override
public void onSuccess(int statusCode, Header[] headers, byte[] response) 
{
	String results = new String(response);
	
	try {
		// extract data and populate the route list
		JSONArray rfclist = new JSONArray(results);
		
		// Entries are added in array order. A parse error stops the loop, and the entries added
		// before it stay in the list.
		for(int j=0; j<rfclist.length(); j++)
		{
			EventInfo mr = new EventInfo();
			JSONObject jb = rfclist.getJSONObject(j);
			
			// Latitude and longitude are kept as strings.
			mr.setId(jb.getString("rid"));
			mr.setDay(jb.getString("r_day"));
			mr.setDetails(jb.getString("r_details"));
			mr.setLatitude(jb.getString("r_lat"));
			mr.setLongitude(jb.getString("r_lon"));
			mr.setLocationName(jb.getString("r_locname"));
			mr.setSummary(jb.getString("r_summary"));
			fragment.routeList.add(mr);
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
	fragment.progressDialog = new ProgressDialog(context);
	fragment.progressDialog.setMessage("Fetching RFC Route Maps...");
	fragment.progressDialog.setIndeterminate(false);
	fragment.progressDialog.setCancelable(true);
	// Cancelling only closes the dialog. The request keeps running, and onFinish still calls dismiss.
	fragment.progressDialog.setCanceledOnTouchOutside(false);
	fragment.progressDialog.show();
}

// request finished
@Override
public void onFinish()
{
	fragment.progressDialog.dismiss();
	// This also runs after a failure, showing whatever the list holds, possibly nothing.
	fragment.showRoutes(fragment.rootView, fragment.routeList);
}

}
