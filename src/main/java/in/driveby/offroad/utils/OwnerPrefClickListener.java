/*
 * Dialog button listener holding a tracker, preference editor and context; any press passes them
 * with the dialog to AppLaunchTracker.onContextPrefClick, the same handler the context listener
 * calls, and the button pressed is ignored.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class OwnerPrefClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final SharedPreferences.Editor editor;
    final AppLaunchTracker owner;

    OwnerPrefClickListener(AppLaunchTracker owner, SharedPreferences.Editor editor, Context context) {
        this.owner = owner;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLaunchTracker.onContextPrefClick(this.owner, this.editor, dialog, this.context);
    }
}
