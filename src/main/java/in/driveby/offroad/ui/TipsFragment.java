package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.TipsDatabaseHelper;
import in.driveby.offroad.model.Tip;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.TipsSwipeListener;

/**
 * Shows the stored tips one at a time, starting with the first; swiping up or down walks through
 * them. It fetches from the server instead when the table is empty or the daily refresh is due.
 */
public class TipsFragment extends ClickableFragment {
	ProgressDialog progressDialog;
	Context context;
	View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.activity_offroadtips, null);
		context = getActivity();
		loadTips(rootView);
		return rootView;
	}

	public void loadTips(final View rootView) {
		final TipsDatabaseHelper db = new TipsDatabaseHelper(context,
				"offroad.db", null, 1);
		// On the fetch path TipsResponseHandler shows the first tip after storing the response.
		if (db.getMaxTipId() == 0
				|| AppUtils.isDailyPromptDue(getActivity(),
						"dateRefreshTips")) {
			fetchTips();
		} else {
			showTip(rootView, db.findTip("1"));
		}
	}

	// Fills the views TipsSwipeListener updates; with no tip stored nothing is shown or swiped.
	public void showTip(final View rootView, final Tip tip) {
		if (tip == null)
			return;
		rootView.findViewById(R.id.tips_id).setTag(tip.getId());
		((TextView) rootView.findViewById(R.id.tips_heading)).setText(tip.getHeading());
		((TextView) rootView.findViewById(R.id.tips_text)).setText(Html.fromHtml(tip.getText()));
		((TextView) rootView.findViewById(R.id.otr_tips_Label)).setText("OffRoad Tips: " + tip.getCategory());
		Picasso.with(context).load("http://trailguide.example/offroad_tips/" + tip.getImage())
				.placeholder(R.drawable.offroad_2)
				.into((ImageView) rootView.findViewById(R.id.tips_picture));
		rootView.setOnTouchListener(new TipsSwipeListener(this, rootView));
	}

	public void fetchTips() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(),
					"Please enable Wi-Fi/Data to view tips",
					Toast.LENGTH_LONG).show();
			showTip(rootView, new TipsDatabaseHelper(context, "offroad.db", null, 1).findTip("1"));
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "random");
			ApiClient.get("getoffroadtips.php", params,
					new TipsResponseHandler(this, activity));
		}
	}
}
