/*
 * Exercises the non-RFC screens of MainActivity. Each test sets endpoint replies with serve, opens
 * a screen by tapping its drawer row, then checks the row count in offroad2.db, the adapter and
 * laid-out rows, popups and started intents. The json helper builds reply bodies from
 * comma-separated keys and values. The static helpers read the database and the content frame of
 * the given activity. Fetches follow a daily refresh date, so reopening a screen on the same day
 * reads its stored table unless Refresh Data or a removed date forces a new fetch.
 */
package in.driveby.offroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.driveby.offroad.database.EventsDbHelper;
import in.driveby.offroad.model.VehicleInfo;
import in.driveby.offroad.ui.EventsFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tips, videos, clubs, events and garages, each opened from its drawer row. */
public class SectionsTest extends AppTest {

	/** A JSON array of records: keys and each record's values are comma-separated. */
	private static String json(String keys, String... records) throws Exception {
		// Keys and values are split on commas and paired by index, so no value may contain a
		// comma. A record with fewer values than keys throws, extra values are dropped, and every
		// value is put as a string.
		JSONArray array = new JSONArray();
		for (String record : records) {
			JSONObject o = new JSONObject();
			String[] k = keys.split(","), v = record.split(",");
			for (int i = 0; i < k.length; i++) o.put(k[i], v[i]);
			array.put(o);
		}
		return array.toString();
	}

	private static int rows(MainActivity main, String table) {
		// Flag 0 is OPEN_READWRITE; count(*) counts the whole table.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("offroad2.db").getPath(), null, 0);
		// The cursor closes through try-with-resources before finally closes the database, also
		// when the read throws.
		try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	private static ListView list(MainActivity main, int id) {
		// Looked up inside the content frame, so only the list on the current screen is found.
		return (ListView) main.findViewById(R.id.content_frame).findViewById(id);
	}

	private static View row(ListView list, int i) {
		// Returns the i-th child laid out on screen, not the adapter's i-th row; after scrolling
		// the two differ.
		return list.getChildAt(i);
	}

	private static String heading(MainActivity main) {
		return ((TextView) main.findViewById(R.id.tips_heading)).getText().toString();
	}

	/** A finger drag on the tips screen from y0 to y1. */
	private static void swipe(MainActivity main, float y0, float y1) {
		// Touches go to the root view of the fragment in the content frame.
		View root = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		long t = SystemClock.uptimeMillis();
		// Touches down at y0 and up at y1 100 ms later, both at x 50. Going from 600 to 100 moves
		// the finger up and shows the next tip; going from 100 to 600 shows the previous one.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y1, 0));
		settle();
	}

	private static Intent chosen(MainActivity main) {
		// Share buttons start a chooser, and the intent offered for picking is inside
		// EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void tipsShowFirstAndSwipeBothWaysWithWrapAround() throws Exception {
		// Serves three tips in the categories Sand, Hills and Mud; the label shows "OffRoad Tips:
		// " plus the shown tip's category.
		serve("getoffroadtips", json("tip_heading,tip_text,tip_category,tip_image",
				"Air down,Lower tyre pressure,Sand,a.png", "Low gear,Use low range,Hills,b.png", "Recover,Use a strap,Mud,c.png"));
		MainActivity main = start();
		tap(main, "OffRoading - Quick Tips");
		assertEquals(3, rows(main, "offroad_tips"));
		assertEquals("Air down", heading(main));
		assertEquals("OffRoad Tips: Sand", ((TextView) main.findViewById(R.id.otr_tips_Label)).getText().toString());
		swipe(main, 600, 100);
		assertEquals("Low gear", heading(main));
		assertEquals("Use low range", ((TextView) main.findViewById(R.id.tips_text)).getText().toString());
		// Two more forward swipes reach the third tip, then wrap to the first.
		swipe(main, 600, 100);
		swipe(main, 600, 100);
		assertEquals("past the last comes the first", "Air down", heading(main));
		// Going back from the first wraps to the third; going back again reaches the second.
		swipe(main, 100, 600);
		assertEquals("before the first comes the last", "Recover", heading(main));
		swipe(main, 100, 600);
		assertEquals("Low gear", heading(main));
	}

	@Test
	public void videosListedAndTappedRowOpensItsYoutubeCode() throws Exception {
		serve("getoffroadvideos", json("video_heading,video_desc,video_code",
				"Winching,How to winch,abc123", "Water crossing,Check depth first,xyz789"));
		MainActivity main = start();
		tap(main, "OffRoading - Video Tips");
		assertEquals(2, rows(main, "offroad_videos"));
		ListView list = list(main, R.id.listview_videos);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)).containsAll(List.of("Winching", "How to winch")));
		// Row 1 is tapped, so the URL must carry the second record's code, xyz789.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		settle();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.youtube.com/watch?v=xyz789", view.getDataString());
	}

	/**
	 * The key order fixes the value order in each club record below.
	 */
	private static final String CLUB_KEYS = "club_city,club_contact,contact_fb,club_fb,club_id,club_name,club_notes,club_logo";

	@Test
	public void clubsStoredAndListedByCity() throws Exception {
		serve("getoffroadclubs", json(CLUB_KEYS, "Pune,Ravi,fb.example/ravi,fb.example/mud,1,Mud Runners,Weekend trails,mud.png",
				"Delhi,Asha,fb.example/asha,fb.example/ncr,2,NCR Offroaders,Monthly meets,ncr.png"));
		MainActivity main = start();
		tap(main, "OffRoad Clubs");
		assertEquals(2, rows(main, "offroad_clubs"));
		ListView list = list(main, R.id.listview_clubs);
		assertEquals(2, list.getAdapter().getCount());
		// Sorted by city, Delhi comes before Pune, and the row's texts are exactly the name, then
		// the city.
		assertEquals("listed by city", List.of("NCR Offroaders", "Delhi"), texts(row(list, 0)));
		assertEquals("Mud Runners", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.club_name)).getText().toString());
	}

	@Test
	public void sameDayOpenReadsTableAndRefreshDataFetchesAgain() throws Exception {
		serve("getoffroadclubs", json(CLUB_KEYS, "Pune,Ravi,a,b,1,Mud Runners,n,m.png"));
		MainActivity main = start();
		tap(main, "OffRoad Clubs");
		// The reply changes, but the second open on the same day must keep the first row.
		serve("getoffroadclubs", json(CLUB_KEYS, "Goa,Neel,a,b,1,Beach Bashers,n,g.png"));
		tap(main, "OffRoad Clubs");
		assertTrue("same day: no new request", texts(row(list(main, R.id.listview_clubs), 0)).contains("Mud Runners"));
		tap(main, "Refresh Data");
		tap(main, "OffRoad Clubs");
		ListView list = list(main, R.id.listview_clubs);
		// One row after the refetch: the stored clubs are replaced, not appended.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue("after Refresh Data: fetched again", texts(row(list, 0)).contains("Beach Bashers"));
	}

	@Test
	public void eventsListDetailsWhatsappAndShare() throws Exception {
		serve("getoffroadevents", json("event_city,event_contact,event_end,event_start,event_id,event_name,event_notes,event_pic",
				"Goa,http://events.example/mud,2015-08-02 18:00:00,2015-08-01 09:00:00,7,Monsoon Mud Run,Bring recovery gear,e.png"));
		MainActivity main = start();
		tap(main, "4x4 & Adventure Events");
		assertEquals(1, rows(main, "offroad_events"));
		ListView list = list(main, R.id.listview_event);
		View row = row(list, 0);
		assertTrue(texts(row).containsAll(List.of("Monsoon Mud Run", "Goa")));
		// Tapping the row opens a popup with the name, notes and link text; its positive button
		// closes it.
		list.performItemClick(row, 0, 0);
		settle();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		List<String> shown = texts(popup.getWindow().getDecorView());
		assertTrue(shown.containsAll(List.of("Monsoon Mud Run", "Bring recovery gear", "Click here for more details")));
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(popup.isShowing());

		// The first share button names the package the test expects; the plain share button
		// further down names none, and both must send the same text.
		row.findViewById(R.id.event_whatsapp).performClick();
		Intent whatsapp = chosen(main);
		assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
		assertEquals("com.whatsapp", whatsapp.getPackage());
		String text = whatsapp.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the event name and " on ", and it carries event_contact as the
		// details link.
		assertTrue(text, text.startsWith("Monsoon Mud Run on ") && text.contains("More details at: http://events.example/mud"));
		row.findViewById(R.id.event_share).performClick();
		Intent share = chosen(main);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertNull(share.getPackage());
		assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

		// The Ask an Expert drawer entry also lands on the events screen.
		new NavigationRunnable(main, "Ask an Expert").run();
		settle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EventsFragment);

		// A separate helper on offroad.db version 1: a record holding only notes is inserted, and
		// the first record read back must hold them.
		EventsDbHelper db = new EventsDbHelper(main, "offroad.db", null, 1);
		VehicleInfo featured = new VehicleInfo();
		featured.setNotes("Featured");
		db.insertEvent(featured);
		assertEquals("notes read back", "Featured", db.getEvents().get(0).getNotes());
	}

	// Offline with the refresh due, each screen shows the rows it stored before.
	@Test
	public void offlineScreensShowStoredRowsWhenRefreshIsDue() throws Exception {
		serve("getoffroadnews", "[{\"homenews_text\":\"Rally in Goa\",\"homenews_date\":\"2015-07-01\"}]");
		serve("getoffroadclubs", json(CLUB_KEYS, "Pune,Ravi,a,b,1,Mud Runners,n,m.png"));
		serve("getoffroadevents", json("event_city,event_contact,event_end,event_start,event_id,event_name,event_notes,event_pic",
				"Goa,c,2015-08-02 18:00:00,2015-08-01 09:00:00,7,Monsoon Mud Run,n,e.png"));
		serve("getoffroadgarages", json("garage_city,garage_contact,garage_image,garage_name,garage_offer,contact_phone,garage_usp,garage_website",
				"Mumbai,Vikram,g.png,Trail Works,o,98,u,w"));
		serve("getoffroadvideos", json("video_heading,video_desc,video_code", "Winching,How to winch,abc123"));
		serve("getoffroadtips", json("tip_heading,tip_text,tip_category,tip_image", "Air down,Lower tyre pressure,Sand,a.png"));
		// Five titles but four lists; the fifth title, tips, is checked by its heading after the
		// loop.
		String[] titles = {"OffRoad Clubs", "4x4 & Adventure Events", "4x4 Accesories / Garages", "OffRoading - Video Tips", "OffRoading - Quick Tips"};
		int[] lists = {R.id.listview_clubs, R.id.listview_event, R.id.serviceList, R.id.listview_videos};
		MainActivity main = start();
		// Opening each screen once while online stores its rows.
		for (String title : titles) tap(main, title);
		offline();
		// With the home news date removed and Refresh Data tapped while offline, the home list and
		// each screen must fall back to the one row they stored.
		PreferenceManager.getDefaultSharedPreferences(main).edit().remove("dateRefreshOffroadNews").commit();
		tap(main, "Refresh Data");
		assertEquals(1, list(main, R.id.listview_rfchomenews).getAdapter().getCount());
		for (int i = 0; i < lists.length; i++) {
			tap(main, titles[i]);
			assertEquals(titles[i], 1, list(main, lists[i]).getAdapter().getCount());
		}
		tap(main, titles[4]);
		assertEquals("Air down", heading(main));
	}

	@Test
	public void garagesListDetailsAndCall() throws Exception {
		// The field order follows the keys, so contact_phone is the number the call button must
		// dial.
		serve("getoffroadgarages", json("garage_city,garage_contact,garage_image,garage_name,garage_offer,contact_phone,garage_usp,garage_website",
				"Mumbai,Vikram,g.png,Trail Works,10% off,9876543210,Snorkels and winches,http://trailworks.example"));
		MainActivity main = start();
		tap(main, "4x4 Accesories / Garages");
		ListView list = list(main, R.id.serviceList);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertTrue(texts(row).containsAll(List.of("Trail Works", "Mumbai", "Vikram")));
		list.performItemClick(row, 0, 0);
		settle();
		List<String> shown = texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		// The popup shows the USP, the garage name followed by a newline and "deals in:", and the
		// website link text.
		assertTrue(shown.toString(), shown.containsAll(List.of("Snorkels and winches", "Trail Works\ndeals in:",
				"Click here for website/facebook page")));
		// The call button starts a direct call to contact_phone as a tel: URI.
		row.findViewById(R.id.place_call).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9876543210", call.getDataString());
	}
}
