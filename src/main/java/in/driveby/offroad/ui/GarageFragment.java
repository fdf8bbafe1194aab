/*
 * Drives the garages screen. onCreateView inflates the layout and calls loadGarages, which reads
 * the stored places and either draws them or calls fetchGarages. When offline, fetchGarages shows
 * the stored rows with a toast. Otherwise it starts a GET whose GarageResponseHandler refills the
 * table and redraws through showGarageList. A row tap reaches showGarageDetails through
 * GarageItemClickListener. The package-visible fields let the handler set progressDialog and
 * garages and read context and rootView.
 */
package in.driveby.offroad.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import in.driveby.offroad.database.PlacesDbHelper;
import in.driveby.offroad.model.ArticleInfo;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.GarageListAdapter;

public class GarageFragment extends ClickableFragment {
	/**
	 * GarageResponseHandler.onStart assigns this and its onFinish dismisses it.
	 */
	ProgressDialog progressDialog;
	ArrayList<ArticleInfo> garages;
	Context context;
	/**
	 * Kept so the response handler can redraw the list after onCreateView has returned.
	 */
	View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.activity_garage, null);
		// context must be set before loadGarages, because the database helper and the network
		// check use it.
		this.context = getActivity();
		loadGarages(rootView);
		return rootView;
	}

	public void loadGarages(final View rootView) {
		final PlacesDbHelper db = new PlacesDbHelper(context,
				"offroad.db", null, 1);
		garages = db.getPlaces();
		// The fetch path does not draw the list here; GarageResponseHandler shows it after storing
		// the response. When offline, fetchGarages shows the stored rows.
		if (garages.size() == 0
				|| AppUtils.isDailyPromptDue(getActivity(),
						"dateRefreshGarage")) {
			fetchGarages();
		} else {
			showGarageList(rootView, garages);
		}

	}

	public void showGarageList(final View rootView,
			final ArrayList<ArticleInfo> articles) {
		final ListView articleListView = (ListView) rootView
				.findViewById(R.id.serviceList);
		// A new adapter is built per call, so the list shows exactly the list passed in.
		articleListView.setAdapter(new GarageListAdapter(context, articles));
		// The listener gets the same list as the adapter, so tapped indices match the rows shown.
		articleListView
		.setOnItemClickListener(new GarageItemClickListener(
				this, articles));
	}

	public void showGarageDetails(final ArticleInfo garage, final View view) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View layout = inflater.inflate(
				R.layout.garage_popup_card,
				(ViewGroup) view.findViewById(R.id.layout_root));
		TextView usp = (TextView) layout.findViewById(R.id.garage_usp);
		// GarageResponseHandler fills these fields from the garage JSON: date holds the usp,
		// subtitle holds the name and summary holds the website.
		usp.setText(garage.getDate());
		TextView detail = (TextView) layout.findViewById(R.id.garage_name);
		detail.setText(garage.getSubtitle() + "\ndeals in:");
		TextView contact = (TextView) layout
				.findViewById(R.id.garage_website);
		// At least five characters are needed to show a link, so a four-character value shows
		// "-NA-" instead. LinkMovementMethod lets the anchor open on tap.
		if (garage.getSummary() != null && garage.getSummary().length() >= 5) {
			contact.setTextColor(Color.BLUE);
			contact.setMovementMethod(LinkMovementMethod.getInstance());
			contact.setText(Html.fromHtml("<a href='" + garage.getSummary()
					+ "'>Click here for website/facebook page</a>"));
		} else {
			contact.setText("-NA-");
		}
		builder.setView(layout);
		builder.setPositiveButton("OK", new GarageDismissListener(
				this));
		builder.create();
		builder.show();
	}

	public void fetchGarages() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(
					getActivity(),
					"Please enable Wi-Fi/Data to view OffRoad Garages",
					Toast.LENGTH_LONG).show();
			// When offline, the list drawn is the one loadGarages read, which may be empty.
			showGarageList(rootView, garages);
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "Whfg_RTy_hen-TYUR");
			// The handler gets the activity for its progress dialog, and the list is drawn when it
			// finishes.
			ApiClient.get("getoffroadgarages.php", params,
					new GarageResponseHandler(this, activity));
		}
	}
}
