/*
 * Shows a list of offroad clubs, read first from a local ClubsDbHelper table. onCreateView
 * inflates the layout, sets context and calls loadClubs. loadClubs keeps the stored list in clubs
 * and either shows it or calls fetchClubs when that list is empty or the dateRefreshClubs check is
 * due. fetchClubs falls back to the stored list when there is no network. Otherwise it sends a GET
 * and hands this fragment to ClubsResponseHandler.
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
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.ClubsDbHelper;
import in.driveby.offroad.model.ServiceProvider;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.ClubListAdapter;

/**
 * Lists offroad clubs from the local table. It fetches from the server instead when the table is
 * empty or the daily refresh is due.
 */
public class ClubsFragment extends ClickableFragment {
	ProgressDialog progressDialog;
	ArrayList<ServiceProvider> clubs;
	Context context;
	View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.activity_offroadclubs, null);
		// context must be set before loadClubs runs, because loadClubs uses it for the database
		// helper and the network check.
		context = getActivity();
		loadClubs(rootView);
		return rootView;
	}

	public void loadClubs(final View rootView) {
		final ClubsDbHelper db = new ClubsDbHelper(context,
				"offroad.db", null, 1);
		// The stored list is kept in the clubs field so that fetchClubs can still show it when
		// offline.
		clubs = db.getClubs();
		// On the fetch path ClubsResponseHandler shows the list after storing the response.
		if (clubs.size() == 0
				|| AppUtils.isDailyPromptDue(getActivity(),
						"dateRefreshClubs")) {
			fetchClubs();
		} else {
			showClubs(rootView, clubs);
		}
	}

	public void showClubs(final View rootView,
			final ArrayList<ServiceProvider> clubs) {
		final ListView clubListView = (ListView) rootView
				.findViewById(R.id.listview_clubs);
		// Each call sets a new adapter, so showing clubs again after a fetch replaces the earlier
		// list.
		clubListView.setAdapter(new ClubListAdapter(context, clubs));
	}

	public void fetchClubs() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(),
					"Please enable Wi-Fi/Data to view clubs",
					Toast.LENGTH_LONG).show();
			// When offline, the stored list is shown even if it is empty, so the list view gets an
			// adapter either way.
			showClubs(rootView, clubs);
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			// The device id and the fixed local_id value are sent as request parameters.
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "random");
			ApiClient.get("getoffroadclubs.php", params,
					new ClubsResponseHandler(this, activity));
		}
	}
}
