/*
 * Fetches route entries whenever the view is created and shows them in a list, or a placeholder
 * message when none arrive. RouteMapHandler appends parsed entries to routeList and, when the
 * request finishes, calls showRoutes. Because that happens after a failure or a malformed response
 * too, an empty list there also produces the placeholder. Offline, only a toast is shown and
 * showRoutes is not called.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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
import in.driveby.offroad.model.EventInfo;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.RouteAdapter;

public class RouteMapFragment extends ClickableFragment {

	View rootView;
	Context context;
	/**
	 * Set by RouteMapHandler.onStart and dismissed in its onFinish.
	 */
	ProgressDialog progressDialog;
	/**
	 * Made anew per view, and RouteMapHandler.onSuccess appends to it.
	 */
	ArrayList<EventInfo> routeList;
	
	// creates the fragment view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.rfc_routemap_view, null);
		context =  getActivity();
		routeList = new ArrayList<EventInfo>();
		fetchRoutes();
		return rootView;
	}

	public void showRoutes(View rootView, ArrayList<EventInfo> list)
	{
		ListView listview = (ListView) rootView.findViewById(R.id.listview_routes);
		TextView noroutes = (TextView) rootView.findViewById(R.id.noroutes);
	    
		// With an empty list, the text is replaced and the list view gets no adapter.
		if(list.size() == 0)
		{
			noroutes.setText("Real Offroaders Don't Ask for Directions...\n\nDon't worry, route maps will be updated well in advance for you to reach the location :-)");
		}else{
			// GONE removes the placeholder from the layout rather than just hiding it, so the list
			// takes its space.
			noroutes.setVisibility(View.GONE);
		    RouteAdapter routeAdapter = new RouteAdapter(context, list);
		    listview.setAdapter(routeAdapter);
		}
	}
	
	public void fetchRoutes()
	{
		if(!AppUtils.isNetworkAvailable(context))
		{
			// Offline, showRoutes is not reached, so the placeholder keeps its layout text.
			Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to view RFC Route Maps", Toast.LENGTH_LONG).show();
		} else {
			// This local context shadows the field. Both come from getActivity().
			Context context = getActivity();
			RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "Whfg_RTy_hen-TYUR");
			ApiClient.get("getoffroadrfcroutemap.php", params, new RouteMapHandler(this, context));
		}	
	}
	
}
