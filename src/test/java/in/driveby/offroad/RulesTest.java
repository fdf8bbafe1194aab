/*
 * Checks single rules of the app one at a time: count formatting and the daily-refresh check in
 * AppUtils, the stored device id, ScaleImageView measuring, the shared touch helper, drawer rows,
 * list adapters, screen titles, back handling and the rate prompt of AppLaunchTracker. Most tests
 * work on a bare Robolectric Activity; the title, back and first rate tests start the whole
 * MainActivity. The rate tests seed launch_count and date_firstlaunch in the default shared
 * preferences, call trackLaunch and read the dialogs Robolectric recorded. The preference values
 * before each call decide whether a prompt appears.
 */
package in.driveby.offroad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.driveby.offroad.base.BaseActivity;
import in.driveby.offroad.model.NavItem;
import in.driveby.offroad.ui.NavMenuAdapter;
import in.driveby.offroad.utils.AppLaunchTracker;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.ClubListAdapter;
import in.driveby.offroad.utils.EventListAdapter;
import in.driveby.offroad.utils.GarageListAdapter;
import in.driveby.offroad.utils.NewsAdapter;
import in.driveby.offroad.utils.ProductListAdapter;
import in.driveby.offroad.utils.RouteAdapter;
import in.driveby.offroad.utils.ScheduleAdapter;
import in.driveby.offroad.utils.StandingAdapter;
import in.driveby.offroad.utils.VideoListAdapter;
import in.driveby.offroad.utils.ScaleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RulesTest extends AppTest {
	/**
	 * Set to four days before the class loads: 4 × 24 × 3600 × 1000 = 345,600,000 ms. The last
	 * factor is long, so the product is a long. The value is older than the three-day wait.
	 */
	private static final long OLD = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;

	private static Activity activity() {
		// A plain Activity brought up to resumed state, enough as a context and a window for views
		// and dialogs.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(IndiaOffRoadApp.getAppContext());
	}

	/** The latest rate prompt; the screens' progress dialogs are passed over. */
	private static AlertDialog rateDialog() {
		AlertDialog rate = null;
		// Scans every shown dialog in order, and the last one that is not a progress dialog wins.
		// The cast expects it to be an AlertDialog. Returns null when no such dialog was shown.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (!(d instanceof ProgressDialog)) rate = (AlertDialog) d;
		return rate;
	}

	private static String title(MainActivity main) {
		// Reads the title as shown, leading spaces included; the tests compare those spaces too.
		return main.getActionBar().getTitle().toString();
	}

	// Prices under 1000 stay plain, above are grouped Indian style.
	@Test
	public void formatCountGroupsThousandsIndianStyle() {
		assertEquals("999", AppUtils.formatCount(999));
		// 1234567 groups the last three digits, then pairs: 12,34,567.
		assertEquals("12,34,567", AppUtils.formatCount(1234567));
	}

	// Daily refresh is due until today's date is stamped under the key.
	@Test
	public void dailyPromptDueUntilStampedToday() {
		Activity act = activity();
		assertTrue(AppUtils.isDailyPromptDue(act, "dateRefreshSchedule"));
		// Stamps today's date in yyyy-MM-dd form, which makes the check no longer due.
		prefs().edit().putString("dateRefreshSchedule", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
		assertFalse(AppUtils.isDailyPromptDue(act, "dateRefreshSchedule"));
	}

	// The device id is made once, stored and then kept.
	@Test
	public void deviceIdMadeOnceAndKept() {
		String id = AppUtils.getDeviceId();
		// The id must be "RN" followed by eight digits.
		assertTrue(id, id.matches("RN\\d{8}"));
		assertEquals(id, prefs().getString("dev_id", null));
		assertEquals(id, AppUtils.getDeviceId());
	}

	// A zero side is filled from the drawable's ratio; no drawable measures 0 by 0.
	@Test
	public void scaleImageViewKeepsDrawableRatio() {
		ScaleImageView v = new ScaleImageView(activity());
		int zero = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// With no drawable there is no ratio, so the view measures 0 wide even under an exact 300.
		v.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), zero);
		assertEquals(0, v.getMeasuredWidth());
		ShapeDrawable d = new ShapeDrawable();
		d.setIntrinsicWidth(200);
		d.setIntrinsicHeight(100);
		v.setImageDrawable(d);
		v.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), zero);
		// A width fixed at 300 and a ratio of 200:100 give a height of 300 × 100 / 200 = 150.
		assertEquals(Arrays.asList(300, 150), Arrays.asList(v.getMeasuredWidth(), v.getMeasuredHeight()));
		// A height of at most 50 gives a width of 50 × 200 / 100 = 100.
		v.measure(zero, MeasureSpec.makeMeasureSpec(50, MeasureSpec.AT_MOST));
		assertEquals(Arrays.asList(100, 50), Arrays.asList(v.getMeasuredWidth(), v.getMeasuredHeight()));
	}

	// The shared press listener dims the background on press and restores it on release.
	@Test
	public void pressDimsAndReleaseRestores() {
		View v = new View(activity());
		v.setBackgroundDrawable(new ColorDrawable(0xFFFF0000));
		// The listener returns false on down, so the event still reaches the view's own handling;
		// alpha drops to 150 of 255.
		assertFalse(BaseActivity.helper.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		assertEquals(150, v.getBackground().getAlpha());
		BaseActivity.helper.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(255, v.getBackground().getAlpha());
	}

	// Each row type inflates its own layout; a recycled row of another kind is replaced.
	@Test
	public void navMenuRowKinds() {
		Activity act = activity();
		// The type strings are compared as they stand, including the lower-case last one; colours
		// are paired by index.
		String[] types = {"SECTION", "ITEM", "SUB-ITEM", "RFC-ITEM", "rfcsub-item"};
		int[] colours = {0xFF5D4037, 0xFFFFFFFF, 0xFFF2F2F2, 0xFFFFE0B2, 0xFFFFF3E0};
		ArrayList<NavItem> items = new ArrayList<NavItem>();
		// The section row gets icon 0 and so no left drawable; every other row uses the same icon.
		for (String t : types) items.add(new NavItem("row " + t, "", t.equals("SECTION") ? 0 : R.drawable.tips, t));
		NavMenuAdapter adapter = new NavMenuAdapter(act, items);
		ListView list = new ListView(act);
		for (int i = 0; i < types.length; i++) {
			TextView row = (TextView) adapter.getView(i, null, list);
			assertEquals(types[i], colours[i], ((ColorDrawable) row.getBackground()).getColor());
			assertEquals("row " + types[i], row.getText().toString());
			assertEquals(i == 0 ? R.id.navmenusection_label : R.id.navmenutem, row.getId());
			assertEquals(i != 0, row.getCompoundDrawables()[0] != null);
		}
		// A section row passed as convertView for an item position must come back as an item row,
		// not be reused.
		View recycled = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals(R.id.navmenutem, recycled.getId());
		list.setAdapter(adapter);
		// Repeats the colour check on rows the list lays out itself while scrolling, where
		// recycled views are offered back.
		scrollThrough(list, 60, (row, i) -> assertEquals(types[i], colours[i], ((ColorDrawable) row.getBackground()).getColor()));
	}

	// A list adapter keeps showing its own rows when another of its kind is built.
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Test
	public void listAdaptersKeepTheirOwnRows() throws Exception {
		Activity act = activity();
		// one holds a single row and none is empty; raw types let the same lists go to every
		// adapter.
		ArrayList one = new ArrayList(Arrays.asList("row")), none = new ArrayList();
		BaseAdapter[] adapters = {new ClubListAdapter(act, one), new EventListAdapter(act, one), new GarageListAdapter(act, one),
				new NewsAdapter(act, one), new ProductListAdapter(act, one), new RouteAdapter(act, one), new ScheduleAdapter(act, one),
				new StandingAdapter(act, one), new VideoListAdapter(act, one)};
		for (BaseAdapter adapter : adapters) {
			// Builds a second instance of the same class, with no rows, through the first public
			// constructor. The first instance must still report its one row, because rows belong
			// to each instance.
			adapter.getClass().getConstructors()[0].newInstance(act, none);
			assertEquals(adapter.getClass().getSimpleName(), 1, adapter.getCount());
		}
	}

	// The three renamed titles; any other screen shows its drawer title.
	@Test
	public void titleFollowsScreen() {
		MainActivity main = start();
		tap(main, "OffRoad Clubs");
		assertEquals(" 4x4/OffRoad Clubs in India", title(main));
		tap(main, "4x4 & Adventure Events");
		assertEquals(" 4x4 & Adventure Events", title(main));
		tap(main, "Refresh Data");
		assertEquals(" OffRoad Thrills Home", title(main));
		tap(main, "OffRoading - Quick Tips");
		// The tips screen shows three leading spaces; the other drawer titles checked here show
		// one.
		assertEquals("   OffRoading - Quick Tips", title(main));
	}

	// Back pops a screen; with one entry left it finishes.
	@Test
	public void backPopsThenFinishes() {
		MainActivity main = start();
		tap(main, "OffRoad Clubs");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		settle();
		// After the clubs screen is popped, one entry is left, the home screen, whose title then
		// carries two leading spaces.
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("  OffRoad Thrills Home", title(main));
		assertFalse(main.isFinishing());
		// With one entry left, back finishes the activity instead of popping.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	// The 7th launch, 3 days after the first, asks to rate; Rate ends the prompts.
	@Test
	public void seventhLaunchAfterThreeDaysAsksToRate() {
		// Seeds a launch count of 6 and a first launch four days ago, so the launch in start is
		// the seventh.
		prefs().edit().putLong("launch_count", 6).putLong("date_firstlaunch", OLD).commit();
		start();
		AlertDialog d = rateDialog();
		assertTrue(d.isShowing());
		assertEquals(7, prefs().getLong("launch_count", 0));
		// The positive button is Rate: it sets dontshowagain and dismisses the dialog.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(prefs().getBoolean("dontshowagain", false));
		assertFalse(d.isShowing());
	}

	// No prompt before the 7th launch, nor within 3 days of the first.
	@Test
	public void noPromptTooEarly() {
		AppLaunchTracker t = new AppLaunchTracker(activity());
		// Count 6 with no old first-launch date stored: the seventh launch gives no prompt.
		prefs().edit().putLong("launch_count", 6).commit();
		t.trackLaunch();
		assertNull(rateDialog());
		// An old date but a count of 5: the sixth launch gives no prompt, and the next, the
		// seventh, does.
		prefs().edit().putLong("launch_count", 5).putLong("date_firstlaunch", OLD).commit();
		t.trackLaunch();
		assertNull(rateDialog());
		t.trackLaunch();
		assertNotNull(rateDialog());
	}

	// "Remind me later" restarts the days from the prompt; "No, thanks" stops prompts and counting.
	@Test
	public void remindLaterRestartsDaysAndNoThanksStops() {
		AppLaunchTracker t = new AppLaunchTracker(activity());
		prefs().edit().putLong("launch_count", 6).putLong("date_firstlaunch", OLD).commit();
		long before = System.currentTimeMillis();
		t.trackLaunch();
		AlertDialog d = rateDialog();
		// The neutral button is remind-later. It stamps date_firstlaunch with the current time,
		// which is checked against the before and after times.
		d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		long restarted = prefs().getLong("date_firstlaunch", 0);
		assertTrue(restarted >= before && restarted <= System.currentTimeMillis());
		t.trackLaunch();
		// The eighth launch falls within three days of the new stamp, so no new dialog appears and
		// the latest is still the first one.
		assertSame(d, rateDialog());
		prefs().edit().putLong("date_firstlaunch", OLD).commit();
		// The ninth launch with an old date prompts again; the negative button is No, thanks.
		t.trackLaunch();
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(prefs().getBoolean("dontshowagain", false));
		t.trackLaunch();
		// After No, thanks the next trackLaunch leaves the count at 9.
		assertEquals(9, prefs().getLong("launch_count", 0));
	}
}
