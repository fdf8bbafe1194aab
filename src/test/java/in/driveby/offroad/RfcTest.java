/*
 * Drives the RFC India section of MainActivity under Robolectric. Each test sets the backend reply
 * for one endpoint with serve and opens the RFC home through NavigationRunnable. It then presses a
 * home button by its label and checks the visible texts, the rows stored in offroad2.db and any
 * started intent or dialog. The helpers share the main field, which rfcHome sets, so rfcHome must
 * run before press, screen, tapRow, table or back. Each step that changes the UI is followed by
 * settle, so queued work has run before the assertions read the screen.
 */
package in.driveby.offroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.driveby.offroad.utils.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The RFC corner, entered behind the drawer's date check as the program opens it. */
public class RfcTest extends AppTest {
	/**
	 * Set by rfcHome and read by every other instance helper; it stays null until rfcHome runs.
	 */
	private MainActivity main;

	/** Starts the app and opens the RFC India home. */
	private void rfcHome() {
		main = start();
		new NavigationRunnable(main, "RFC India").run();
		settle();
	}

	/** Taps the RFC home button labelled text (its android:onClick handler). */
	private void press(String text) {
		// The label doubles as the failure message, so a missing or unclickable button fails with
		// its name.
		assertTrue(text, press(main.findViewById(R.id.content_frame), text));
		settle();
	}

	/**
	 * Searches depth-first from v for a Button whose text equals text exactly and returns that
	 * button's performClick result. A false result lets the search go on through later siblings. A
	 * Button is not a ViewGroup, so the loop only runs for containers; the method returns false
	 * when nothing matches.
	 */
	private static boolean press(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (press(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	private List<String> screen() {
		// Collects texts only under the content frame, so drawer labels never count in screen
		// checks.
		return texts(main.findViewById(R.id.content_frame));
	}

	private void tapRow(int listId, int i) {
		AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
		// A fresh row view is built from the adapter for position i and passed with position and
		// id both set to i. The tap therefore works whether or not the list has laid that row out.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		settle();
	}

	/** The values of column in table of offroad2.db. */
	private List<String> table(String table, String column) {
		List<String> out = new ArrayList<>();
		// Opens the app's own database file read-only, so the check sees what the screen stored
		// without changing it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("offroad2.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// There is no ORDER BY, so rows come back in the database's order.
		Cursor c = db.rawQuery("SELECT " + column + " FROM " + table, null);
		while (c.moveToNext()) out.add(c.getString(0));
		c.close();
		db.close();
		return out;
	}

	private String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private void back() {
		// Sends only the key-down event, the same path a hardware back key takes into the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private int rows(int listId) {
		// Counts the adapter's rows, not the children the list has laid out.
		return ((AdapterView<?>) main.findViewById(listId)).getAdapter().getCount();
	}

	private void select(int spinnerId, int position) {
		((Spinner) main.findViewById(spinnerId)).setSelection(position);
		settle();
	}

	@Test
	public void homeKeepsNewsInRfcHomenewsAndRefreshLinkFetchesAgain() throws Exception {
		serve("getoffroadrfchomeupdates", "[{\"homenews_text\":\"Flag off at Goa\",\"homenews_date\":\"2015-08-01\"}]");
		rfcHome();
		// The date "2015-08-01" must show as "Sat, Aug 01": short weekday, short month and
		// two-digit day.
		assertTrue(screen().containsAll(List.of("Flag off at Goa", "Sat, Aug 01", "Competitors", "Pictures", "Leader of Day")));
		assertEquals(List.of("Flag off at Goa"), table("rfc_homenews", "update_text"));
		serve("getoffroadrfchomeupdates", "[{\"homenews_text\":\"Day 2 rained out\",\"homenews_date\":\"2015-08-02\"}]");
		// On a second visit the same day the first news still shows, so no new fetch happened even
		// though the reply changed.
		new NavigationRunnable(main, "RFC India").run();
		settle();
		assertTrue(screen().contains("Flag off at Goa"));
		// The refresh link fetches again, and the table then holds only the new row: the old row
		// is replaced, not kept alongside it.
		main.findViewById(R.id.refreshhomenews).performClick();
		settle();
		assertTrue(screen().contains("Day 2 rained out"));
		assertFalse(screen().contains("Flag off at Goa"));
		assertEquals(List.of("Day 2 rained out"), table("rfc_homenews", "update_text"));
	}

	@Test
	public void competitorsComeFromRfcParts() throws Exception {
		serve("getoffroadrfcparticipant", "[{\"city\":\"Pune\",\"club\":\"Mud Club\",\"co_driver\":\"Ravi\",\"driver\":\"Arjun\",\"picture\":\"a.jpg\",\"vehicle\":\"Gypsy\"}]");
		rfcHome();
		press("Competitors");
		assertTrue(screen().containsAll(List.of("Arjun", "Ravi", "Pune", "Mud Club", "Gypsy")));
		assertEquals(List.of("Arjun"), table("rfc_parts", "driver"));
	}

	// Offline with the refresh due, the RFC screens show the rows they stored before.
	@Test
	public void offlineRfcScreensShowStoredRowsWhenRefreshIsDue() throws Exception {
		serve("getoffroadrfchomeupdates", "[{\"homenews_text\":\"Flag off at Goa\",\"homenews_date\":\"2015-08-01\"}]");
		serve("getoffroadrfcparticipant", "[{\"city\":\"Pune\",\"club\":\"Mud Club\",\"co_driver\":\"Ravi\",\"driver\":\"Arjun\",\"picture\":\"a.jpg\",\"vehicle\":\"Gypsy\"}]");
		serve("getoffroadrfcvideos", "[{\"video_heading\":\"Prologue\",\"video_desc\":\"Night run\",\"video_code\":\"abc123\"}]");
		serve("getoffroadrfcschedule", "[{\"esummary\":\"Scrutiny\",\"edetail\":\"Papers\",\"edate\":\"2015-08-04\"}]");
		// buttons and lists are paired by index, so the i-th button must open the screen that
		// holds the i-th list.
		String[] buttons = {"Competitors", "Videos", "Schedule"};
		int[] lists = {R.id.listview_participants, R.id.listview_videos, R.id.listview_schedule};
		rfcHome();
		// Visiting each screen once while online stores its rows before the backend is cut off.
		for (String button : buttons) {
			press(button);
			back();
		}
		offline();
		// Removing the stamped dates makes every refresh due, so each screen tries the network
		// first and must fall back to its one stored row.
		PreferenceManager.getDefaultSharedPreferences(main).edit().remove("dateRefreshRFCNews").remove("dateRefreshRFCPart")
				.remove("dateRefreshRFCVideo").remove("dateRefreshSchedule").commit();
		new NavigationRunnable(main, "RFC India").run();
		settle();
		assertEquals(1, rows(R.id.listview_rfchomenews));
		for (int i = 0; i < buttons.length; i++) {
			press(buttons[i]);
			assertEquals(buttons[i], 1, rows(lists[i]));
			back();
		}
	}

	@Test
	public void videosComeFromRfcOffroadVideosAndRowTapOpensVideo() throws Exception {
		serve("getoffroadrfcvideos", "[{\"video_heading\":\"Prologue\",\"video_desc\":\"Night run\",\"video_code\":\"abc123\"}]");
		rfcHome();
		press("Videos");
		assertTrue(screen().containsAll(List.of("Prologue", "Night run")));
		assertEquals(List.of("Prologue"), table("rfc_offroad_videos", "video_heading"));
		tapRow(R.id.listview_videos, 0);
		// The row tap starts a view intent whose URL ends in that row's video_code.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.youtube.com/watch?v=abc123", view.getDataString());
	}

	@Test
	public void newsAndUpdatesShowServedUpdates() throws Exception {
		serve("getoffroadrfcupdates", "[{\"update_heading\":\"Stage 1 done\",\"update_text\":\"Arjun leads\",\"update_date\":\"2015-08-03\"}]");
		rfcHome();
		press("News");
		assertTrue(screen().containsAll(List.of("Stage 1 done", "Arjun leads", "Mon, Aug 03")));
	}

	@Test
	public void scheduleComesFromRfcScheduleAndRowTapShowsDay() throws Exception {
		// Builds nine entries: one Scrutiny entry dated 2015-08-04, plus Day 1 to Day 8 dated
		// 2015-08-01 to 2015-08-08. That is enough rows to scroll. The first detail holds a <br/>,
		// which the day dialog must show as a newline.
		StringBuilder days = new StringBuilder("[{\"esummary\":\"Scrutiny\",\"edetail\":\"Papers<br/>at 9\",\"edate\":\"2015-08-04\"}");
		for (int day = 1; day < 9; day++) days.append(",{\"esummary\":\"Day ").append(day).append("\",\"edetail\":\"d\",\"edate\":\"2015-08-0").append(day).append("\"}");
		serve("getoffroadrfcschedule", days + "]");
		rfcHome();
		press("Schedule");
		assertTrue(screen().containsAll(List.of("Scrutiny", "Papers", "Tue, Aug 04")));
		assertEquals(9, table("rfc_schedule", "schedule_heading").size());
		tapRow(R.id.listview_schedule, 0);
		assertEquals("Scrutiny", dialogText(R.id.day_name));
		assertEquals("Tue, Aug 04", dialogText(R.id.day_date));
		assertEquals("Papers\nat 9", dialogText(R.id.day_details));
		// Walks the list rows: rows 2, 4 and 7 must not start with a ScaleImageView, and every
		// other row must.
		scrollThrough((ListView) main.findViewById(R.id.listview_schedule), 150, (row, i) ->
				assertEquals("row " + i, i == 2 || i == 4 || i == 7, !(((ViewGroup) row).getChildAt(0) instanceof ScaleImageView)));
	}

	@Test
	public void routeMapTakeMeOpensMaps() throws Exception {
		serve("getoffroadrfcroutemap", "[{\"rid\":\"1\",\"r_day\":\"Day 1\",\"r_details\":\"d\",\"r_lat\":\"15.4\",\"r_lon\":\"73.8\",\"r_locname\":\"Camp\",\"r_summary\":\"Base camp\"}]");
		rfcHome();
		press("Route Maps");
		assertTrue(screen().containsAll(List.of("Camp", "Day 1", "Base camp")));
		((ViewGroup) main.findViewById(R.id.listview_routes)).getChildAt(0).findViewById(R.id.route_takeme).performClick();
		Intent maps = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// The expected URL is built from r_lat, r_lon and r_locname as "loc:15.4,73.8 (Camp)".
		assertEquals("http://maps.google.com/maps?q=loc:15.4,73.8 (Camp)", maps.getDataString());
	}

	@Test
	public void stageAndClassSpinnersQueryRfcResults() throws Exception {
		// Three results are served. Two belong to one competitor in Class A, on stages 1 and 2
		// with totals 90 and 50. The third is in Class B, on the stage named Twilight, with total
		// 80.
		serve("getoffroadrfcresults", "[" + result("Class A", "Arjun", "7", "1", "90") + "," + result("Class B", "Ravi", "9", "Twilight", "80")
				+ "," + result("Class A", "Arjun", "7", "2", "50") + "]");
		rfcHome();
		press("SS Results");
		assertEquals(3, table("rfc_results", "r_compname").size());
		// The stage view opens on SS 1, so only the stage-1 result shows and the Twilight result
		// stays hidden.
		assertTrue(screen().containsAll(List.of("SS 1", "Arjun", "90")));
		assertFalse(screen().contains("Ravi"));
		// In this data, spinner position 6 is the Twilight stage, so only its result shows.
		select(R.id.ssnum, 6);
		assertTrue(screen().containsAll(List.of("Twilight", "Ravi", "80")));
		assertFalse(screen().contains("Arjun"));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		press("Overall");
		// Overall sums each competitor's totals across stages: 90 + 50 = 140 for number 7, and 80
		// for number 9.
		assertTrue(screen().containsAll(List.of("Overall", "# 7", "Arjun", "140", "# 9", "Ravi", "80")));
		// Position 2 of the class spinner narrows the overall table to Class B.
		select(R.id.classnames, 2);
		assertTrue(screen().containsAll(List.of("Class B", "Ravi", "80")));
		assertFalse(screen().contains("Arjun"));
	}

	private static String result(String cls, String name, String num, String ss, String total) {
		// Builds one results record. The total is used for both r_points and r_total, while day,
		// penalty, stage and time are fixed.
		return "{\"r_compclass\":\"" + cls + "\",\"r_compname\":\"" + name + "\",\"r_compnum\":\"" + num + "\",\"r_daynum\":\"1\",\"r_penalty\":\"0\","
				+ "\"r_points\":\"" + total + "\",\"r_ssnum\":\"" + ss + "\",\"r_compstage\":\"x\",\"r_timetaken\":\"1:02\",\"r_total\":\"" + total + "\"}";
	}

	@Test
	public void leaderOfTheDayAndAboutRfc() throws Exception {
		// The day value is padded with spaces and must show trimmed as "Day 1".
		serve("getoffroadrfcdayleader", "[{\"r_compday\":\" Day 1 \",\"r_compname\":\"Arjun\",\"r_compnum\":\"7\"}]");
		rfcHome();
		press("Leader of Day");
		assertTrue(screen().containsAll(List.of("7", "Arjun", "Day 1")));
		back();
		press("About");
		assertTrue(screen().contains("About RFC India"));
		back();
		// With the backend stopped, the leader screen's fetch fails. The loop settles up to 40
		// times until the toast text appears, then asserts that text.
		stopBackend();
		press("Leader of Day");
		for (int i = 0; i < 40 && !"Network error. Please try again".equals(ShadowToast.getTextOfLatestToast()); i++) settle();
		assertEquals("Network error. Please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void picturesGridFromTagFeedAndPopupOnTap() throws Exception {
		// Serves two posts from the tag feed: the first has a null caption, the second the caption
		// "Mud bath".
		serve("instagram-rfcindia", "[{\"images\":{\"thumbnail\":{\"url\":\"http://trailguide.example/s150x150/p0.jpg\"}},"
				+ "\"likes\":{\"count\":\"0\"},\"user\":{\"username\":\"u\",\"profile_picture\":\"x\"},\"caption\":null},{\"images\":{\"thumbnail\":{\"url\":\"http://trailguide.example/s150x150/p1.jpg\"}},"
				+ "\"likes\":{\"count\":\"2\"},\"user\":{\"username\":\"u\",\"profile_picture\":\"x\"},\"caption\":{\"text\":\"Mud bath\"}}]");
		rfcHome();
		press("Pictures");
		assertEquals("a post without a caption is kept, and so are those after it", 2, rows(R.id.rfc_instagram_pics));
		// Tapping row 1 opens a popup whose tag text is that post's caption.
		tapRow(R.id.rfc_instagram_pics, 1);
		assertEquals("Mud bath", dialogText(R.id.rfc_picturetag));
	}
}
