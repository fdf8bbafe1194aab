package in.driveby.offroad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.driveby.offroad.stub.Backend;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ObjIntConsumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in on a data folder of the test's own and drives the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	protected File data;
	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		data = tmp.newFolder("data");
		backend = Backend.start(data);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Puts the JSON array that the backend answers for name.php. */
	protected void serve(String name, String json) throws Exception {
		Files.writeString(new File(data, name + ".json").toPath(), json);
	}

	/** Lets network answers, posted callbacks, animations and Picasso's deliveries arrive. */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Launches SplashScreen and follows its started activities to MainActivity. */
	public static MainActivity start() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		settle();
		Intent launch = shadowOf(splash).getNextStartedActivity();
		LaunchActivity la = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		Intent main = shadowOf(la).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		settle();
		return activity;
	}

	/** The drawer slides frame by frame as the screen is drawn; its callbacks come at the end. */
	private static void slide(MainActivity activity) {
		Canvas screen = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 40; frame++) {
			activity.getWindow().getDecorView().draw(screen);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Opens the drawer and taps the row showing title, as a user does. */
	public static void tap(MainActivity activity, String title) {
		activity.drawerLayout.openDrawer(activity.findViewById(R.id.left_drawer));
		slide(activity);
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.navmenusection_label);
			if (label.getText().toString().trim().equals(title)) {
				list.performItemClick(row, i, i);
				slide(activity);
				settle();
				return;
			}
		}
		throw new AssertionError("no drawer row " + title);
	}

	/** Takes the device off the network. */
	public static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Scrolls list, in a window height pixels tall, from its first row to its last, handing each row shown and its position to check. */
	public static void scrollThrough(ListView list, int height, ObjIntConsumer<View> check) {
		for (int step = 0; step < 100; step++) {
			list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 320, height);
			for (int i = 0; i < list.getChildCount(); i++) check.accept(list.getChildAt(i), list.getFirstVisiblePosition() + i);
			if (list.getLastVisiblePosition() == list.getCount() - 1) return;
			list.scrollListBy(height / 3);
		}
		throw new AssertionError("the list did not scroll to its end");
	}

	/** Every text shown under view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}
}
