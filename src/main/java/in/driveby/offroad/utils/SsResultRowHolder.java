package in.driveby.offroad.utils;

import android.widget.TextView;

/**
 * Holds a stage result row's TextViews in the view tag for reuse.
 */
class SsResultRowHolder {
    TextView classView;
    TextView nameView;
    TextView numberView;
    TextView penaltyView;
    TextView pointsView;
    TextView timeView;
    TextView totalView;
}
