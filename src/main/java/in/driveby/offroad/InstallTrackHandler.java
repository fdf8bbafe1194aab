/*
 * Response handler for the install-tracking request, keeping the activity that started it.
 */
package in.driveby.offroad;

class InstallTrackHandler extends com.loopj.android.http.AsyncHttpResponseHandler{

	final MainActivity mainActivity;

	InstallTrackHandler(MainActivity activity){
		this.mainActivity = activity;
	}

}
