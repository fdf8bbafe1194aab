/*
 * Drives the home screen, the products marketplace and the classifieds form through MainActivity,
 * checking what the screens show, what lands in the local offroad.db and what the backend stores
 * under the data folder. Each test serves its JSON with serve, before start when the first screen
 * must see it, then navigates with NavigationRunnable and settles. Product JSON comes from
 * product. picture writes a PNG whose width identifies it once the popup decodes it. The Pictures
 * provider lets the form's picker resolve a content Uri to a temporary file.
 */
package in.driveby.offroad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import in.driveby.offroad.database.NewsDbHelper;
import in.driveby.offroad.database.ProductDbHelper;
import in.driveby.offroad.model.ProductDetails;
import in.driveby.offroad.ui.HomeFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, the products marketplace and the classifieds form. */
public class HomeMarketTest extends AppTest {

	/** Answers a content Uri with its own path as the picked picture's file. */
	public static class Pictures extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaColumns.DATA});
			c.addRow(new Object[] {uri.getPath()});
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Only name, vehicle, category and price vary. The pic value p.png and sellercode s1 match the
	 * path that picture writes.
	 */
	private static String product(String name, String vehicle, String category, String price) {
		return "{\"category\":\"" + category + "\",\"city\":\"Pune\",\"description\":\"Steel\",\"discount\":\"0\",\"name\":\"" + name
				+ "\",\"pic\":\"p.png\",\"pid\":\"7\",\"price\":\"" + price + "\",\"seller\":\"Mud Works\",\"seller_phone\":\"9800000001\","
				+ "\"sellercode\":\"s1\",\"shipping\":\"Free\",\"tax\":\"incl\",\"vehicle\":\"" + vehicle + "\"}";
	}

	private static byte[] png(int width) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A black image 3 pixels high whose width is the only thing that differs, so a decoded
		// bitmap's width tells which file was shown.
		ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private void picture(String host, int width) throws Exception {
		// The home test uses width 5 and the marketplace test width 6, so each popup's bitmap
		// width confirms which host folder's file was loaded.
		File file = new File(data, "files/" + host + "/offroad_products/s1/p.png");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), png(width));
	}

	/** Taps grid row i, checks the popup's price and picture width, and that its call icon dials the seller. */
	private static void popupCallsSeller(MainActivity main, GridView grid, int i, String price, int width) {
		// performItemClick needs a row view; a fresh one from the adapter serves as row i, and its
		// position is passed along.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		settle();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		// Prices are shown with grouping, so 2500 is expected as 2,500 and 12500 as 12,500.
		assertEquals(price, ((TextView) popup.findViewById(R.id.price)).getText().toString());
		assertEquals(width, ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.product_image)).getDrawable()).getBitmap().getWidth());
		View call = popup.findViewById(R.id.shop_call);
		assertEquals("9800000001", call.getTag());
		// Clearing starts already recorded for main makes the next started activity the one that
		// the call click makes.
		shadowOf(main).clearNextStartedActivities();
		call.performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:9800000001", dial.getDataString());
	}

	@Test
	public void homeKeepsProductsAndNewsAndPopupCallsSeller() throws Exception {
		// Served before start, so the first home screen loads both lists, stores them in
		// offroad.db and shows them in served order.
		serve("getoffroadhomeproducts", "[" + product("Front Bumper", "Thar", "Bumpers", "12500") + "," + product("Winch", "Gypsy", "Winches", "2500") + "]");
		serve("getoffroadnews", "[{\"homenews_text\":\"Rally in Goa\",\"homenews_date\":\"2015-07-01\"}]");
		picture("vehicle-shop.example", 5);
		MainActivity main = start();
		GridView grid = (GridView) main.findViewById(R.id.offroad_product_list);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Winch", new ProductDbHelper(main, "offroad.db", null, 1).getAllProducts().get(1).getBrand());
		assertEquals("Rally in Goa", new NewsDbHelper(main, "offroad.db", null, 1).getNews().get(0).getText());
		assertTrue(texts(main.findViewById(R.id.listview_rfchomenews)).contains("Rally in Goa"));
		popupCallsSeller(main, grid, 1, "2,500", 5);
		// A site name opens HomeFragment with the name trimmed and lower-cased, so "  Trail X "
		// arrives as "trail x".
		new NavigationRunnable(main, "  Trail X ").run();
		settle();
		Fragment site = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(site instanceof HomeFragment);
		assertEquals("trail x", site.getArguments().getString("site"));
	}

	@Test
	public void homeShowsBothListsWhenTheirAnswersWaitThroughAGarbageCollection() throws Exception {
		MainActivity main = start();
		// start ran before anything was served, so only the second home opening, made by the
		// navigation below, can see these lists.
		serve("getoffroadhomeproducts", "[" + product("Front Bumper", "Thar", "Bumpers", "12500") + "," + product("Winch", "Gypsy", "Winches", "2500") + "]");
		serve("getoffroadnews", "[{\"homenews_text\":\"Rally in Goa\",\"homenews_date\":\"2015-07-01\"}]");
		new NavigationRunnable(main, "OffRoad Thrills Home").run();
		// Home opens again and asks for both lists; the answers come in while the main looper waits.
		main.getSupportFragmentManager().executePendingTransactions();
		Thread.sleep(2000);
		// The collection runs after the answers have arrived but before settle lets the main
		// looper deliver them, so the lists fill only if whatever waits for them stays reachable.
		System.gc();
		settle();
		assertEquals(2, ((GridView) main.findViewById(R.id.offroad_product_list)).getAdapter().getCount());
		assertTrue(texts(main.findViewById(R.id.listview_rfchomenews)).contains("Rally in Goa"));
		// Every dialog shown, progress dialogs included, must be closed once both lists are in.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
	}

	@Test
	public void marketplaceFiltersByVehicleAndCategoryAndPopupCallsSeller() throws Exception {
		serve("getoffroadproducts", "[" + product("Thar Bumper", "Mahindra Thar", "Bumpers", "12500") + "," + product("Thar Lamp", "Mahindra Thar", "Lights", "800")
				+ "," + product("Gypsy Bumper", "Maruti Gypsy", "Bumpers", "900") + "]");
		picture("shop.example", 6);
		MainActivity main = start();
		new NavigationRunnable(main, "4x4 Products Marketplace").run();
		settle();
		View screen = main.findViewById(R.id.content_frame);
		GridView grid = (GridView) screen.findViewById(R.id.offroad_product_list);
		assertEquals(3, grid.getAdapter().getCount());
		((Spinner) screen.findViewById(R.id.pvehicles)).setSelection(1);
		((Spinner) screen.findViewById(R.id.pcategories)).setSelection(1);
		// Lets the spinners' selection callbacks run before Go is pressed.
		settle();
		screen.findViewById(R.id.progo).performClick();
		settle();
		// Only Thar Bumper is both Mahindra Thar and Bumpers, so selection 1 in the two spinners
		// must name those.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Thar Bumper", ((ProductDetails) grid.getAdapter().getItem(0)).getBrand());
		popupCallsSeller(main, grid, 0, "12,500", 6);
	}

	/**
	 * Native graphics mode decodes the picked PNGs into real bitmaps, so slot widths can be
	 * checked.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void classifiedChecksEachFieldInOrderThenPostsAdWithFourPictures() throws Exception {
		// Registers Pictures under the authority pics, which the picked Uris below use.
		Robolectric.setupContentProvider(Pictures.class, "pics");
		MainActivity main = start();
		new NavigationRunnable(main, "Buy & Sell / Classifieds").run();
		settle();
		View form = main.findViewById(R.id.content_frame);
		View add = form.findViewById(R.id.add_button);
		add.performClick();
		// Posting with no picture is refused before any text field is checked.
		assertEquals("You need to add at least one image of the product you are selling", ShadowToast.getTextOfLatestToast());
		int[] slots = {R.id.classpic1, R.id.classpic2, R.id.classpic3, R.id.classpic4};
		for (int i = 0; i < 4; i++) {
			File pic = tmp.newFile("pic" + i + ".png");
			Files.write(pic.toPath(), png(i + 1));
			form.findViewById(slots[i]).performClick();
			IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// The picker's answer is a content Uri whose path is the temporary file, and Pictures
			// hands that path back as the file.
			shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics" + pic.getPath())));
			assertEquals(i + 1, ((BitmapDrawable) ((ImageView) form.findViewById(slots[i])).getDrawable()).getBitmap().getWidth());
		}
		int[] fields = {R.id.ad_title, R.id.ad_price, R.id.ad_location, R.id.ad_yourname, R.id.ad_yourphone};
		String[] values = {"Steel bumper", "4500", "Pune city", "Ravi K", "9800000001"};
		int[] mins = {10, 3, 5, 5, 10};
		String[] toasts = {"Title of minimum 10 characters is mandatory", "Price is mandatory", "Your location of minimum 5 characters is mandatory",
				"Your name of minimum 5 characters is mandatory", "Valid phone number of minimum 10 characters is mandatory"};
		for (int i = 0; i < 5; i++) {
			TextView field = (TextView) form.findViewById(fields[i]);
			// Each field gets one character fewer than its minimum, for example Steel bum, 9
			// characters, for the 10-character title. Later fields are still empty here, so each
			// expected toast also proves the order in which the fields are checked.
			field.setText(values[i].substring(0, mins[i] - 1));
			add.performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			field.setText(values[i]);
		}
		settle();
		// With no classifieds folder before the post, the ad found under classifieds/1 must come
		// from this post.
		assertFalse(new File(data, "classifieds").exists());
		add.performClick();
		// Waits up to 40 settles for the post's progress dialog to close.
		for (int i = 0; i < 40 && ShadowDialog.getLatestDialog().isShowing(); i++) settle();
		Properties ad = new Properties();
		ad.load(new FileReader(new File(data, "classifieds/1/fields.properties")));
		String[] keys = {"title", "price", "city", "name", "phone"};
		for (int i = 0; i < 5; i++) assertEquals(values[i], ad.getProperty(keys[i]));
		String[] parts = {"one", "two", "three", "four"};
		for (int i = 0; i < 4; i++) {
			// Each picture is stored byte for byte, named with its slot word before the picked
			// file's name, for example img_one-pic0.png.
			assertArrayEquals(png(i + 1), Files.readAllBytes(new File(data, "classifieds/1/img_" + parts[i] + "-pic" + i + ".png").toPath()));
		}
		// With the backend stopped, the same valid form is posted again to check the failure
		// toast.
		stopBackend();
		add.performClick();
		for (int i = 0; i < 40 && ShadowDialog.getLatestDialog().isShowing(); i++) settle();
		assertEquals("a post that fails says so", "Network error. Please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fetchFailureToastsOnceAndKeepsTheGrid() throws Exception {
		serve("getoffroadproducts", "[" + product("Thar Bumper", "Mahindra Thar", "Bumpers", "12500") + "]");
		MainActivity main = start();
		new NavigationRunnable(main, "4x4 Products Marketplace").run();
		settle();
		View screen = main.findViewById(R.id.content_frame);
		int shown = ShadowToast.shownToastCount();
		stopBackend();
		screen.findViewById(R.id.progo).performClick();
		// Settles until the first new toast appears, then once more so that a second toast would
		// also be counted.
		for (int i = 0; i < 40 && ShadowToast.shownToastCount() == shown; i++) settle();
		settle();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("Network error. Please try again", ShadowToast.getTextOfLatestToast());
		// The failed fetch leaves the grid with the one product it showed before.
		assertEquals(1, ((GridView) screen.findViewById(R.id.offroad_product_list)).getAdapter().getCount());
	}

	@Test
	public void homeProductsStopAtABadElementKeepingTheRowsBefore() throws Exception {
		// The middle element has only a name.
		serve("getoffroadhomeproducts", "[" + product("Front Bumper", "Thar", "Bumpers", "12500") + ",{\"name\":\"Broken\"},"
				+ product("Winch", "Gypsy", "Winches", "2500") + "]");
		MainActivity main = start();
		// Parsing stops at the bad element: Front Bumper is stored and shown, and Winch after it
		// is dropped.
		assertEquals(1, new ProductDbHelper(main, "offroad.db", null, 1).getAllProducts().size());
		GridView grid = (GridView) main.findViewById(R.id.offroad_product_list);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Front Bumper", ((ProductDetails) grid.getAdapter().getItem(0)).getBrand());
	}
}
