package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.b.a.a.k;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.model.MetricItem;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.NewsAdapter;

/**
 * News and updates are requested every time the view is created. Nothing is cached.
 */
public class RfcUpdatesFragment extends ClickableFragment {

	View rootView;
	Context context;
	ProgressDialog progressDialog;
	ArrayList<MetricItem> updateList;
	
	// creates the fragment view
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.rfc_updates_view, null);
		context =  b();
		// A fresh list is made so the handler appends to an empty list.
		updateList = new ArrayList<MetricItem>();
		fetchUpdates();
		return rootView;
	}

	public void showUpdates(View rootView, ArrayList<MetricItem> list)
	{
		ListView listview = (ListView) rootView.findViewById(R.id.listview_updates);
	    
	    // There is no empty-state message. An empty list just leaves the list view blank.
	    NewsAdapter newsAdapter = new NewsAdapter(context, list);
	    listview.setAdapter(newsAdapter);
	}
	
	public void fetchUpdates()
	{
		if(!AppUtils.isNetworkAvailable(context))
		{
			Toast.makeText(b(), "Please enable Wi-Fi/Data to view RFC news & updates", Toast.LENGTH_LONG).show();
		} else {
			Context context = b();
			k params = new k();
			params.a("phone_number", AppUtils.getPhoneNumber());
			params.a("local_id", "Whfg_RTy_hen-TYUR");
			ApiClient.request("getoffroadrfcupdates.php", params, new UpdatesHandler(this, context));
		}	
	}
	
}
