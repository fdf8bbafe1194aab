package in.driveby.offroad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.parse.ParseReset;

/** The app under test, started as Android starts it, with the permissions a user grants. */
public class TestApp extends IndiaOffRoadApp {
	@Override
	public void onCreate() {
		ParseReset.reset();
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
		super.onCreate();
	}
}
