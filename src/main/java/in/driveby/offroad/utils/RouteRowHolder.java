/*
 * Caches one route row's name, day, summary and take-me views.
 */
package in.driveby.offroad.utils;

import android.widget.TextView;

class RouteRowHolder {
    TextView dateView;
    TextView nameView;
    TextView summaryView;
    TextView takeMeView;

    RouteRowHolder() {
    }
}
