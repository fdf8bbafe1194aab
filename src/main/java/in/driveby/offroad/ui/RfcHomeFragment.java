/*
 * Shows RFC home news from a cache in offroad.db and refreshes it from the server when the cache
 * is empty or the daily refresh is due. showRFCNews chooses between the cache and loadNews.
 * loadNews sends the request, and RfcNewsResponseHandler writes the results to the database,
 * records the refresh date and calls showNews. The refresh view skips the check and calls loadNews
 * directly.
 */
package in.driveby.offroad.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.RfcNewsDbHelper;
import in.driveby.offroad.model.MetricItem;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.HomeNewsAdapter;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class RfcHomeFragment extends ClickableFragment {

	View rootView;
	Context context;

	ProgressDialog progressDialog;
	ArrayList<MetricItem> newsItems;
	int selected = 0;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.rfc_home, null);
		context = getActivity();

		newsItems = new ArrayList<MetricItem>();
		showRFCNews();

		TextView refreshnews = (TextView) rootView.findViewById(R.id.refreshhomenews);
		refreshnews.setOnClickListener(new RfcRefreshListener(this));

		return rootView;
	}

	public void showNews(ArrayList<MetricItem> newsItems) {
		ListView lv = (ListView) rootView.findViewById(R.id.listview_rfchomenews);
		// A new adapter is built per call, so the list shows exactly the items passed in.
		HomeNewsAdapter newsAdapter = new HomeNewsAdapter(context, newsItems);
		lv.setAdapter(newsAdapter);
	}

	public void showRFCNews() {
		RfcNewsDbHelper dbObj = new RfcNewsDbHelper(context, "offroad.db", null, 1);
		// A getMaxId of 0 is taken as an empty cache. The "dateRefreshRFCNews" key checked below
		// is the one RfcNewsResponseHandler.onFinish writes after each request.
		int todaysId = dbObj.getMaxId();

		// Load from the server when nothing is cached or the cache is due for refresh
		if (todaysId == 0 || (AppUtils.isDailyPromptDue(getActivity(), "dateRefreshRFCNews"))) 
			loadNews();
		else 
			showNews(dbObj.getAllNews());
	}

	public void loadNews() {
		// Offline, the cached news is shown.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to view RFC News",
					Toast.LENGTH_LONG).show();
			// Reads the cache straight from the database, which is empty if no news has been
			// stored yet.
			showNews(new RfcNewsDbHelper(context, "offroad.db", null, 1).getAllNews());
			return;
		}

		final Context finalContext = getActivity();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("phone_number", AppUtils.getDeviceId());
		params.put("local_id", "Whfg_RTy_hen-TYUR");
		ApiClient.get("getoffroadrfchomeupdates.php", params, new RfcNewsResponseHandler(this, finalContext)); 
	}

}
