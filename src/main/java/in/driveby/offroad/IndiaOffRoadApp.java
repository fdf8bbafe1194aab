/*
 * Runs once at process start: keeps the application Context in a static field for getAppContext,
 * initializes Parse, and saves the current installation tagged with the device id.
 */
package in.driveby.offroad;

import android.app.Application;
import android.content.Context;

import com.parse.Parse;
import com.parse.ParseInstallation;

import in.driveby.offroad.utils.AppUtils;

public class IndiaOffRoadApp extends Application {
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext=getApplicationContext();
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		ParseInstallation.getCurrentInstallation().put("uniqueId", AppUtils.getDeviceId());
		ParseInstallation.getCurrentInstallation().saveInBackground();
	}
}
