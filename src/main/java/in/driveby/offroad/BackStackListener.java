/*
 * Relays each fragment back-stack change, whether push or pop, to the main activity by calling its
 * updateTitle.
 */
package in.driveby.offroad;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final MainActivity activity;

    BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.updateTitle();
    }
}
