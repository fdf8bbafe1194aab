/*
 * Robolectric tests of the app's start, its first run and its drawer rows. Every test but the
 * splash one gets a MainActivity from AppTest.start. Each then checks some of the following: the
 * action bar title, the texts under left_drawer and content_frame, the default shared preferences,
 * the database tables, the back stack and the files that the backend writes under data. These
 * files are installs.txt and parse/_Installation.
 */
package in.driveby.offroad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, the first run and the drawer's own rows. */
public class StartTest extends AppTest {

	/**
	 * Trimmed so that spaces around the action bar title do not decide the comparison.
	 */
	private static String title(MainActivity main) {
		return main.getActionBar().getTitle().toString().trim();
	}

	@Test
	public void startsThroughSplashAndLaunchToHome() throws Exception {
		// A single product record, so the home grid's adapter must report exactly one item.
		serve("getoffroadhomeproducts", "[{\"category\":\"Bumpers\",\"city\":\"Pune\",\"description\":\"Steel\",\"discount\":\"0\",\"name\":\"Front Bumper\",\"pic\":\"b.png\",\"pid\":\"7\",\"price\":\"12500\",\"seller\":\"Mud Works\",\"seller_phone\":\"9800000001\",\"sellercode\":\"s1\",\"shipping\":\"Free\",\"tax\":\"incl\",\"vehicle\":\"Thar\"}]");
		MainActivity main = start();
		assertEquals("OffRoad Thrills Home", title(main));
		// The drawer row's text, as texts returns it, begins with two spaces.
		assertTrue(texts(main.findViewById(R.id.left_drawer)).contains("  OffRoad Clubs"));
		assertEquals(1, ((GridView) main.findViewById(R.id.offroad_product_list)).getAdapter().getCount());
		// Every listed table must exist after one start, each checked through a ClubsDbHelper on
		// offroad.db.
		for (String table : new String[] {"offroad_clubs", "offroad_tips", "offroad_events", "app_places", "home_pic", "offroad_videos",
				"rfc_offroad_videos", "rfc_homenews", "rfc_parts", "rfc_results", "rfc_schedule", "products", "offroad_news"}) {
			assertTrue(table, new in.driveby.offroad.database.ClubsDbHelper(main, "offroad.db", null, 1).tableExists(table));
		}
		File installs = new File(data, "parse/_Installation");
		// The installation record reaches the data folder only after pending work has run. So this
		// calls settle up to 20 times and stops as soon as parse/_Installation exists. If the
		// folder never appears, listFiles gives null and the next line fails.
		for (int i = 0; i < 20 && !installs.isDirectory(); i++) settle();
		// The saved installation body must carry the dev_id that the start stored in preferences.
		assertTrue(Files.readString(installs.listFiles()[0].toPath()).contains(PreferenceManager.getDefaultSharedPreferences(main).getString("dev_id", "")));
	}

	// A file left by an older version (1) is upgraded on start, and every table then stands.
	@Test
	public void startUpgradesAnOlderDatabaseFile() {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("offroad2.db");
		// A fresh app has no databases folder, and opening the file needs its parent folder.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.setVersion(1);
		old.close();
		MainActivity main = start();
		assertTrue(new in.driveby.offroad.database.ClubsDbHelper(main, "offroad.db", null, 1).tableExists("offroad_clubs"));
		assertTrue(new in.driveby.offroad.database.ClubsDbHelper(main, "offroad.db", null, 1).tableExists("offroad_news"));
	}

	@Test
	public void backOnSplashCancelsTheLaunch() {
		// The splash is only created, never started, and the back key is pressed before its launch
		// would run.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// settle runs whatever the splash had pending. No next started activity therefore means
		// that the launch of MainActivity was cancelled and not merely still waiting.
		settle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void firstRunOpensTheDrawerAndTracksTheInstallOnce() throws Exception {
		MainActivity main = start();
		assertTrue(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.left_drawer)));
		assertEquals("completed", PreferenceManager.getDefaultSharedPreferences(main).getString("first_run", ""));
		String id = PreferenceManager.getDefaultSharedPreferences(main).getString("dev_id", "");
		// The backend appends "device_id lid" as one line per offroadtrackinstall call, so the
		// file holds exactly one line after the first run.
		assertEquals(id + " YOUR_LID_KEY\n", Files.readString(new File(data, "installs.txt").toPath()));
		start();
		// A second start must leave the file unchanged. Since the backend appends, any repeated
		// tracking call would add a second line here.
		assertEquals(id + " YOUR_LID_KEY\n", Files.readString(new File(data, "installs.txt").toPath()));
	}

	@Test
	public void drawerRowsOpenScreensAndHeadersDoNothing() {
		MainActivity main = start();
		tap(main, "OffRoad Clubs");
		assertFalse(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.left_drawer)));
		assertEquals("4x4/OffRoad Clubs in India", title(main));
		tap(main, "Indian 4x4 Scene");
		// Start leaves one back-stack entry and the OffRoad Clubs row adds one. A count of 2
		// therefore shows that the Indian 4x4 Scene header added none.
		assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
		tap(main, "About OffRoad Thrills");
		// Only the first text under content_frame is checked for the About title.
		assertTrue(texts(main.findViewById(R.id.content_frame)).get(0).contains("About OffRoad Thrills"));
	}

	@Test
	public void refreshDataFlagsEverySectionAndOpensHome() {
		MainActivity main = start();
		tap(main, "Refresh Data");
		// Every section's refresh flag must read "yes" after one tap, not just the flag of the
		// screen that is showing.
		for (String key : new String[] {"dateRefreshClubs", "dateRefreshEvents", "dateRefreshGarage", "dateRefreshVideo", "dateRefreshTips", "dateRefreshHome"}) {
			assertEquals(key, "yes", PreferenceManager.getDefaultSharedPreferences(main).getString(key, ""));
		}
		assertEquals("OffRoad Thrills Home", title(main));
		assertNotNull(main.findViewById(R.id.offroad_product_list));
	}

	@Test
	public void shareOpensAChooserAndKeepsTheScreen() {
		MainActivity main = start();
		// Clears any activities that start itself launched, so that the next started activity is
		// the one from the Share row.
		shadowOf(main).clearNextStartedActivities();
		tap(main, "Share with friends");
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("OffRoad Thrills"));
		// Still the single entry that start left, so sharing replaced no screen.
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
	}
}
