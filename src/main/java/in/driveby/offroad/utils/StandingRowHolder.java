/*
 * Caches one standings row's number, name and points views.
 */
package in.driveby.offroad.utils;

import android.widget.TextView;

class StandingRowHolder {
    TextView nameView;
    TextView pointsView;
    TextView rankView;

    StandingRowHolder() {
    }
}
