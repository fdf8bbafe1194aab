package in.driveby.offroad.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import in.driveby.offroad.model.Video;

/**
 * Opens the tapped row's YouTube video; the index is read against the list the adapter shows.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment owner;
	private final ArrayList<Video> videos;
	VideoItemClickListener(final Fragment owner, final ArrayList<Video> videos) {
		this.owner = owner;
		this.videos = videos;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index,
			final long id) {
		owner.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.youtube.com/watch?v=" + videos.get(index).getCode())));
	}
}
