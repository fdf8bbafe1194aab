/*
 * Shows the splash layout and starts SplashDelayTask on a new thread; navigateToLaunch opens
 * LaunchActivity with a slide-up transition and finishes the splash.
 */
package in.driveby.offroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import in.driveby.offroad.base.BaseActivity;

public class SplashScreen extends BaseActivity {

	/**
	 * Set in onCreate and cleared by the back key or by the first navigateToLaunch, so
	 * LaunchActivity is started at most once and not at all after back.
	 */
	private boolean navigationPending;

	private void startTimer() {
		Thread timer = new Thread(new SplashDelayTask(this));
		timer.start();
	}

	final synchronized void navigateToLaunch()
	{ if (navigationPending) {
		navigationPending = false;
		Intent intent = new Intent(this, LaunchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.animator.slide_up, R.animator.slide_up);
		finish();
	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		navigationPending = true;
		startTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{ boolean eventConsumed = false;
	if (keyCode==KeyEvent.KEYCODE_BACK) {
		navigationPending = false;
		eventConsumed = true;
		finish();
	} else {
		eventConsumed = super.onKeyDown(keyCode, event);
	}
	return eventConsumed;
	}
}
