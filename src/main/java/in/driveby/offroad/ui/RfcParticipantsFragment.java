/*
 * Shows the RFC competitors list from the participant table in offroad.db and fetches from the
 * server when the table is empty or the daily refresh is due. showRFCParticipants chooses between
 * the cache and loadParticipants, which sends the request with a CompetitorsResponseHandler.
 * showParticipants either shows a placeholder message or binds the list.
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
import in.driveby.offroad.database.PartsDbHelper;
import in.driveby.offroad.model.TripSegment;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.ParticipantAdapter;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class RfcParticipantsFragment extends ClickableFragment {

	View rootView;
	Context context;

	ProgressDialog progressDialog;
	ArrayList<TripSegment> participants;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rfc_participants_view, null);
		context = getActivity();

		showRFCParticipants();

		return rootView;
	}

	public void showParticipants(ArrayList<TripSegment> parts) {
		ListView lv = (ListView) rootView.findViewById(R.id.listview_participants);
		TextView notparts = (TextView) rootView.findViewById(R.id.noparticipants);
		// An empty list keeps the message view visible with the placeholder text and leaves the
		// ListView without an adapter. A non-empty list hides the message and binds a new adapter.
		if (parts.size() == 0)
			notparts.setText("It's classified... "
					+ "\nI could tell you, but then I'd have to kill you"
					+ "\n\n\n" + "Have patience my friend :-)"
					+ "\nCompetitors list will be revealed soon...");
		else {
			notparts.setVisibility(View.GONE);
			ParticipantAdapter participantAdapter = new ParticipantAdapter(context, parts);
			lv.setAdapter(participantAdapter);
		}
	}

	public void showRFCParticipants() {
		PartsDbHelper dbObj = new PartsDbHelper(context, "offroad.db", null, 1);
		// The table is read once for the emptiness check and again for display.
		ArrayList<TripSegment> todaysParts = dbObj.getAllParts();


		// Load from the server when nothing is cached or the cache is due for refresh
		if (todaysParts.size() == 0 || (AppUtils.isDailyPromptDue(getActivity(), "dateRefreshRFCPart"))) 
			loadParticipants();
		else 
			showParticipants(dbObj.getAllParts());
	}

	public void loadParticipants() {
		// Offline, the cached participants are shown.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to continue", Toast.LENGTH_LONG).show();
			// Reads the cache directly, so an empty table shows the placeholder message.
			showParticipants(new PartsDbHelper(context, "offroad.db", null, 1).getAllParts());
			return;
		}

		final Context finalContext = getActivity();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("phone_number", AppUtils.getDeviceId());
		// Sends the same two fixed parameters as the news request, with no filters.
		params.put("local_id", "Whfg_RTy_hen-TYUR");

		// Send request to the server
		ApiClient.get("getoffroadrfcparticipant.php", params, new CompetitorsResponseHandler(this, finalContext)); 
	}

}
