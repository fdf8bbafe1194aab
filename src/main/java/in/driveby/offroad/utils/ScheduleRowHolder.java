/*
 * Caches one schedule row's title, date, detail and picture views for reuse.
 */
package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.TextView;

class ScheduleRowHolder {
    TextView dateView;
    TextView detailView;
    ImageView pictureView;
    TextView titleView;

    ScheduleRowHolder() {
    }
}
