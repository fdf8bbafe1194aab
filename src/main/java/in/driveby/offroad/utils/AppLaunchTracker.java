package in.driveby.offroad.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts app launches in the default SharedPreferences and, from the 7th launch once 3 days
 * have passed since the first one (or since "Remind me later"), asks the user to rate the app
 * until a button other than "Remind me later" is pressed.
 */
public class AppLaunchTracker {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private final Context context;

    public AppLaunchTracker(Context context) {
        this.context = context;
    }

    public void trackLaunch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        editor.commit();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate OffRoad Thrills")
                    .setMessage("If you enjoy OffRoad Thrills, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate", new ContextPrefClickListener(this, editor, context))
                    .setNeutralButton("Remind me later", new TimedPrefClickListener(this, editor, System.currentTimeMillis()))
                    .setNegativeButton("No, thanks", new OwnerPrefClickListener(this, editor, context))
                    .show();
        }
    }

    // Both the rate and the refuse button end the prompts for good.
    static void onContextPrefClick(AppLaunchTracker owner, SharedPreferences.Editor editor, DialogInterface dialog, Context context) {
        editor.putBoolean("dontshowagain", true);
        editor.commit();
        dialog.dismiss();
    }

    // The days are counted again from the time the dialog was shown.
    static void onTimedPrefClick(AppLaunchTracker owner, SharedPreferences.Editor editor, DialogInterface dialog, long timestamp) {
        editor.putLong("date_firstlaunch", timestamp);
        editor.commit();
        dialog.dismiss();
    }
}
