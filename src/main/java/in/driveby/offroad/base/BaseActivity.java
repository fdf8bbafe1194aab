/*
 * Subclasses get their native action bar styled during onCreate: title shown, standard navigation,
 * mud_pie background, home4x4 logo, and the home button enabled as an up control.
 */
package in.driveby.offroad.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import in.driveby.offroad.R;
import in.driveby.offroad.utils.PressDimListener;

/**
 * Base activity that configures the action bar.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * One instance shared by every activity and class that reads this static field.
     */
    public static final PressDimListener helper = new PressDimListener();

    /** Appropriately configure action bar. */
    @SuppressLint("NewApi")
    protected void setupActionBar() {
        // The result is used without a null check, so subclasses need a theme that provides a
        // native action bar.
        final ActionBar actionBar = getActionBar();

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.mud_pie));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setLogo(R.drawable.home4x4);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.a.a.b_2.a(this, "YOUR_API_KEY");
        setupActionBar();
    }
}
