/*
 * Runs the app for a person to look at rather than asserting anything. run opens MainActivity
 * through AppTest.start and calls show once for home and once after each drawer row tapped. Ports
 * 80 and 443 stay bound until backend.stop, which sits in finally so that it also runs after a
 * failure.
 */
package in.driveby.offroad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import in.driveby.offroad.stub.Backend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: serves -Ddata with the backend stand-in, launches the app as Android does,
 * then taps the drawer rows named in -Dtitles (comma separated), saving and printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void run() throws Exception {
		Backend backend = Backend.start(new File(System.getProperty("data", "data")));
		try {
			MainActivity main = AppTest.start();
			show(main, "home");
			String titles = System.getProperty("titles", "");
			// An empty -Dtitles gives no taps here, whereas splitting "" would give one empty
			// title.
			for (String title : titles.isEmpty() ? new String[0] : titles.split(",")) {
				try {
					AppTest.tap(main, title.trim());
				} catch (AssertionError notShown) {
					System.out.println("The drawer shows no row " + title.trim());
					continue;
				}
				// Each run of non-word characters becomes one underscore, so "Share with friends"
				// is saved as screen-Share_with_friends.png.
				show(main, title.trim().replaceAll("\\W+", "_"));
			}
		} finally {
			backend.stop();
		}
	}

	private static void show(MainActivity main, String name) throws Exception {
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, or FileOutputStream throws.
		File png = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + png + "\nTitle: " + main.getActionBar().getTitle());
		System.out.println("Drawer: " + AppTest.texts(main.findViewById(R.id.left_drawer)));
		System.out.println("Screen: " + AppTest.texts(main.findViewById(R.id.content_frame)));
	}
}
