/*
 * Turns the leader-of-the-day response into TrackInfo rows that are appended to the fragment's
 * shared results list. It also manages the fragment's progress dialog around the request. onFinish
 * runs after success or failure, so the fragment redraws with whatever rows were added, even when
 * parsing stopped early.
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

import in.driveby.offroad.model.TrackInfo;

class LeaderOfDayResponseHandler extends AsyncHttpResponseHandler {
	
	final LeaderOfDayFragment owner;

	private final Context context;
	
	LeaderOfDayResponseHandler(final LeaderOfDayFragment owner, final Context context) {
        this.owner = owner;
		this.context = context;
	}

	@Override
	public void onProgress(final int bytesWritten, final int totalSize) {
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String rspText = new String(responseBody);
		
		try {
			JSONArray jArr = new JSONArray(rspText);
			// Rows are appended, not replaced, so the list must start empty for each request. A
			// missing key throws JSONException, which ends the loop and keeps the rows added so
			// far.
			for (int i = 0; i < jArr.length(); i++) {
				TrackInfo leaderInfo = new TrackInfo();
				JSONObject jobj = jArr.getJSONObject(i);
				
				// r_compday is stored trimmed.
				leaderInfo.setDay(jobj.getString("r_compday").trim());
				leaderInfo.setCompetitorName(jobj.getString("r_compname"));
				leaderInfo.setCompetitorNumber(jobj.getString("r_compnum"));
				
				this.owner.results.add(leaderInfo);
			}
		}
		catch (JSONException jException) {
			
		}
		catch (ParseException pException) {
			
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable e) {
		
		String errorStr = errorResponse == null ? "" : new String(errorResponse);
		// The value 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.owner.context, "Network error. Please try again", 1).show();
	}
	
	@Override
	public void onStart() {
		// The dialog can be cancelled with Back but not by touching outside it. Cancelling does
		// not stop the request.
		this.owner.progressDialog = new ProgressDialog(this.context);
		this.owner.progressDialog.setMessage("Fetching Leader of the Day...");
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
		// Dismisses the dialog created in onStart(), then shows whatever rows were added, including
		// none.
		this.owner.progressDialog.dismiss();
		this.owner.showResults();
	}
}
