/*
 * Fetches news items from the server each time the view is created, with no local cache.
 * fetchUpdates sends the request, UpdatesHandler appends the parsed items to updateList, and its
 * onFinish calls showUpdates to bind them to the list view. Offline, only a toast is shown and no
 * adapter is set.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.model.MetricItem;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.NewsAdapter;

public class RfcUpdatesFragment extends ClickableFragment {

	View rootView;
	Context context;
	/**
	 * Set by UpdatesHandler.onStart and dismissed in its onFinish.
	 */
	ProgressDialog progressDialog;
	ArrayList<MetricItem> updateList;
	
	// creates the fragment view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.rfc_updates_view, null);
		context =  getActivity();
		// Made anew for each view so items from an earlier view are not shown again. The handler
		// only appends to it.
		updateList = new ArrayList<MetricItem>();
		fetchUpdates();
		return rootView;
	}

	/**
	 * The rootView parameter shadows the field. The handler passes fragment.rootView.
	 */
	public void showUpdates(View rootView, ArrayList<MetricItem> list)
	{
		ListView listview = (ListView) rootView.findViewById(R.id.listview_updates);
	    
	    NewsAdapter newsAdapter = new NewsAdapter(context, list);
	    listview.setAdapter(newsAdapter);
	}
	
	public void fetchUpdates()
	{
		// Offline, showUpdates is never called, so the list view stays without an adapter.
		if(!AppUtils.isNetworkAvailable(context))
		{
			Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to view RFC news & updates", Toast.LENGTH_LONG).show();
		} else {
			Context context = getActivity();
			RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "Whfg_RTy_hen-TYUR");
			// The path is relative to ApiClient's base. The handler gets the fragment so it can
			// reach updateList and progressDialog.
			ApiClient.get("getoffroadrfcupdates.php", params, new UpdatesHandler(this, context));
		}	
	}
	
}
