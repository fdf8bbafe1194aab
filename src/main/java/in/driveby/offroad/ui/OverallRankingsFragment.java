/*
 * Shows overall standings from the local results database, filtered by the class chosen in a
 * spinner. ClassSpinnerListener sets selectedClass and calls showRankings. showRankings builds a
 * filter string, asks ResultsDbHelper for the totals and switches between the list and a
 * placeholder. No request is made here, so the rankings reflect only what the database already
 * holds.
 */
package in.driveby.offroad.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.ResultsDbHelper;
import in.driveby.offroad.model.ApiCredentials;
import in.driveby.offroad.utils.StandingAdapter;

public class OverallRankingsFragment extends ClickableFragment {
	
	String selectedClass;
	
	Context context;
	ListView resultsList;
	StandingAdapter adapter;
	
	View rootView;
	ArrayList<ApiCredentials> rankings;
	
	public OverallRankingsFragment() {
		// empty constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rfc_results_overallview, null);
		context = this.getActivity();
		rankings = new ArrayList<ApiCredentials>();
		
		resultsList = (ListView) rootView.findViewById(R.id.listview_results);
		
		Spinner chooseClass = (Spinner) rootView.findViewById(R.id.classnames);
		// Only the initial selection is stored here. The rankings are first drawn when the
		// listener reports a selection.
		selectedClass = (String) chooseClass.getSelectedItem();
		
		chooseClass.setOnItemSelectedListener(new ClassSpinnerListener(this, chooseClass));
		
		return rootView;
	}
	
	public void showRankings() {
		TextView showClass = (TextView) rootView.findViewById(R.id.classnum_label);
		showClass.setText(selectedClass);
		
		String classQuery = "";
		
		// Any selection containing "Overall" becomes the marker "ALL". Any other selection, for
		// example X, becomes " WHERE r_compclass = 'X' " with the selected text inserted as-is.
		if (!selectedClass.contains("Overall")) {
			classQuery += " WHERE r_compclass = '" + selectedClass + "' ";
		}
		else {
			classQuery = "ALL";
		}
		
		ResultsDbHelper resHandler = new ResultsDbHelper(context, "offroad.db", null, 1);
		rankings = resHandler.getOverallTotals(classQuery);
		
		TextView noresults = (TextView) rootView.findViewById(R.id.noresults);
		
		// Both branches install a new adapter over the fresh query result. This keeps a list left
		// from an earlier class from staying attached when the new result is empty.
		if (rankings.size() == 0) {
			resultsList.setVisibility(View.GONE);
			noresults.setVisibility(View.VISIBLE);
			noresults.setText("Overall rankings will be automatically made available after results have been tabulated.");
			
			adapter = new StandingAdapter(context, rankings);
			resultsList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else {
			noresults.setVisibility(View.GONE);
			resultsList.setVisibility(View.VISIBLE);
			
			adapter = new StandingAdapter(context, rankings);
			resultsList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
}
