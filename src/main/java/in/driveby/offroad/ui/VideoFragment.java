/*
 * Shows the offroad video list, either from rows already in the local videos table or after a
 * server fetch. onCreateView inflates the layout, keeps it in rootView and the activity in
 * context, then calls loadVideos. Stored rows are shown immediately; otherwise fetchVideos sends a
 * request whose VideosResponseHandler refills the table and calls showVideos back. That handler
 * uses the videos, rootView, context and progressDialog fields, so onCreateView must have set them
 * before a response can arrive.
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
import in.driveby.offroad.database.VideosDatabaseHelper;
import in.driveby.offroad.model.Video;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.VideoListAdapter;

/**
 * Lists offroad video tips from the local table. It fetches from the server instead when the
 * table is empty or the daily refresh is due.
 */
public class VideoFragment extends ClickableFragment {
	/**
	 * Filled by VideosResponseHandler.onStart and dismissed by its onFinish; null before the first
	 * fetch.
	 */
	ProgressDialog progressDialog;
	ArrayList<Video> videos;
	Context context;
	View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Held in a field because the response handler draws into it after this method returns.
		this.rootView = inflater.inflate(
				R.layout.activity_offroadvideos, null);
		context = getActivity();
		loadVideos(rootView);
		return rootView;
	}

	public void loadVideos(final View rootView) {
		final VideosDatabaseHelper db = new VideosDatabaseHelper(context,
				"offroad.db", null, 1);
		// Read before choosing a path so that fetchVideos has something to show when offline.
		videos = db.getAllVideos();
		// On the fetch path VideosResponseHandler shows the list after storing the response.
		if (videos.size() == 0
				|| AppUtils.isDailyPromptDue(getActivity(),
						"dateRefreshVideo")) {
			fetchVideos();
		} else {
			showVideos(rootView, videos);
		}
	}

	public void showVideos(final View rootView,
			final ArrayList<Video> videos) {
		final ListView videoListView = (ListView) rootView
				.findViewById(R.id.listview_videos);
		videoListView.setAdapter(new VideoListAdapter(context, videos));
		// The listener receives the list the adapter shows, so the index of the tapped row refers
		// to the same video in both.
		videoListView.setOnItemClickListener(new VideoItemClickListener(
				this, videos));
	}

	public void fetchVideos() {
		// When offline the already loaded list is shown, even if it has no rows, and nothing is
		// requested.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(),
					"Please enable Wi-Fi/Data to view videos",
					Toast.LENGTH_LONG).show();
			showVideos(rootView, videos);
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "random");
			ApiClient.get("getoffroadvideos.php", params,
					new VideosResponseHandler(this, activity));
		}
	}
}
