/*
 * Dialog button listener that fixes a timestamp when it is built; any button press passes it with
 * the tracker, preference editor and dialog to AppLaunchTracker.onTimedPrefClick.
 */
package in.driveby.offroad.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class TimedPrefClickListener implements DialogInterface.OnClickListener {
    private final long timestamp;
    private final SharedPreferences.Editor editor;
    final AppLaunchTracker owner;

    TimedPrefClickListener(AppLaunchTracker owner, SharedPreferences.Editor editor, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLaunchTracker.onTimedPrefClick(this.owner, this.editor, dialog, this.timestamp);
    }
}
