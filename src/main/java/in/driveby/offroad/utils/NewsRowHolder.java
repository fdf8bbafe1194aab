/*
 * Caches one news row's title, date and text views between binds.
 */
package in.driveby.offroad.utils;

import android.widget.TextView;

class NewsRowHolder {
    TextView dateView;
    TextView textView;
    TextView titleView;

    NewsRowHolder() {
    }
}
