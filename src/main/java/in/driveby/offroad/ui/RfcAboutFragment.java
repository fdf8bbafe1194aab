/*
 * Shows the RFC about screen by inflating about_rfcview and making links in its abt3 text view
 * respond to taps.
 */
package in.driveby.offroad.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;

public class RfcAboutFragment extends ClickableFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about_rfcview, null);

		TextView abt3 = (TextView) rootView.findViewById(R.id.abt3);
		// LinkMovementMethod lets a tap on a link in abt3 open it; without it the links show but
		// do nothing.
		abt3.setMovementMethod(LinkMovementMethod.getInstance());

		return rootView;
	}
}
