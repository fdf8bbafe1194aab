/*
 * Shows the leader-of-the-day list. Creating the view starts a network request, and
 * LeaderOfDayResponseHandler appends the parsed rows to results. When the request finishes, the
 * handler calls showResults, which switches between the list and a placeholder message. results,
 * context and progressDialog are package-visible so that the handler can read and write them.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.model.TrackInfo;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.DayLeaderAdapter;

public class LeaderOfDayFragment extends ClickableFragment {
	
	ArrayList<TrackInfo> results;
	
	Context context;
	ListView resultsList;
	
	View rootView;
	ProgressDialog progressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rfc_results_ldrofdayview, null);
		context = this.getActivity();
		// A fresh list is made before each fetch, so rows from an earlier view are not shown
		// again. The handler adds to this same instance.
		results = new ArrayList<TrackInfo>();
		
		// context must be set before this call, because the network check uses it.
		fetchLeaderOfDay();
		
		return rootView;
	}
	
	public void showResults() {
		resultsList = (ListView) rootView.findViewById(R.id.listview_results);
		TextView noresults = (TextView) rootView.findViewById(R.id.noresults);
		
		// An empty list, from a failed request or an empty response, shows the explanatory text
		// instead of the list.
		if (results.size() == 0) {
			resultsList.setVisibility(View.GONE);
			noresults.setVisibility(View.VISIBLE);
			
			noresults.setText("Leader of the day will be updated after results are tabulated at the end of each day");
		}
		else {
			noresults.setVisibility(View.GONE);
			resultsList.setVisibility(View.VISIBLE);
			resultsList.setAdapter(new DayLeaderAdapter(context, results));
		}
	}
	
	public void fetchLeaderOfDay() {
		
		// With no network the method returns without a request. No handler runs, so showResults is
		// never called and neither view's visibility is changed here.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(this.getActivity(), "Please enable Wi-Fi/Data to view RFC results", 1).show();
			return;
		}
		
		FragmentActivity homeActivity = this.getActivity();
		RequestParams params = new RequestParams();
		
		params.put("phone_number", AppUtils.getDeviceId());
		params.put("local_id", "Whfg_RTy_hen-TYUR");
		
		// The handler is given the activity so that its progress dialog can attach to it.
		ApiClient.get("getoffroadrfcdayleader.php", params, new LeaderOfDayResponseHandler(this, homeActivity));
		
	}

}
