/*
 * Shows special-stage results from the local results database for the stage chosen in a spinner.
 * Creating the view also requests fresh results through RfcResultsHandler. SsSpinnerListener sets
 * selectedSs and calls showResults, which turns the selection into a WHERE clause, queries
 * ResultsDbHelper and switches between the list and a placeholder. context, progressDialog and
 * selectedSs are package-visible so that the handler and the listener can use them.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.ResultsDbHelper;
import in.driveby.offroad.model.ContactCard;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.SsResultAdapter;

public class SsResultsFragment extends ClickableFragment {
	
	String selectedSs;
	
	Context context;
	ListView resultsList;
	SsResultAdapter adapter;
	
	View rootView;
	ProgressDialog progressDialog;
	ArrayList<ContactCard> results;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.rfc_results_ssview, null);
		context = this.getActivity();
		resultsList = (ListView) rootView.findViewById(R.id.listview_results);

		Spinner chooseSs = (Spinner) rootView.findViewById(R.id.ssnum);
		// The initial selection is stored before a listener exists, so showResults has a value
		// even if it runs before the user picks a stage.
		selectedSs = (String) chooseSs.getSelectedItem();
		chooseSs.setOnItemSelectedListener(new SsSpinnerListener(this, chooseSs));
		// The request starts after the listener is set. Results already stored can be shown while
		// the request is still running.
		fetchResults();
		
		return rootView;
	}
	
	public void showResults() {
		
		TextView showSs = (TextView) rootView.findViewById(R.id.ssnum_label);
		showSs.setText(selectedSs);
		
		String ssQuery = "";
		
		// Example: "SS 3" splits into "" and " 3", which is trimmed to "3" and gives WHERE r_ssnum
		// = '3'. A Twilight entry maps to 'Twilight', and any other text falls back to stage 1.
		if (selectedSs.contains("SS")) {
			String ssNumber = selectedSs.split("SS")[1].trim();
			ssQuery += " WHERE r_ssnum = '" + ssNumber + "' ";
		}
		else if (selectedSs.contains("Twilight")) {
			ssQuery += " WHERE r_ssnum = 'Twilight' ";
		} else {
			ssQuery += " WHERE r_ssnum = '1'";
		}
		
		ResultsDbHelper resHandler = new ResultsDbHelper(context, "offroad.db", null, 1);
		results = resHandler.getResults(ssQuery);
		TextView noresults = (TextView) rootView.findViewById(R.id.noresults);
		
		// Both branches install a new adapter, so an empty result replaces a list left from an
		// earlier stage.
		if (results.size() == 0) {
			resultsList.setVisibility(View.GONE);
			noresults.setVisibility(View.VISIBLE);
			noresults.setText("Rankings will be updated after results are tabulated at the end of each day.");
			
			adapter = new SsResultAdapter(context, results);
			resultsList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else {
			noresults.setVisibility(View.GONE);
			resultsList.setVisibility(View.VISIBLE);
			
			adapter = new SsResultAdapter(context, results);
			resultsList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void fetchResults() {
		
		// Without a network, only a toast is shown. Choosing in the spinner still shows whatever
		// the database already holds.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(this.getActivity(), "Please enable Wi-Fi/Data to view RFC results", 1).show();
			return;
		}
		
		FragmentActivity homeActivity = this.getActivity();
		RequestParams params = new RequestParams();

		params.put("phone_number", AppUtils.getDeviceId());
		params.put("local_id", "Whfg_RTy_hen-TYUR");
		ApiClient.get("getoffroadrfcresults.php", params, new RfcResultsHandler(this, homeActivity));
	}
}
