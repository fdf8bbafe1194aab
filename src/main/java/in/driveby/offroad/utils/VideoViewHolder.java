/*
 * Caches a video row's views so recycled rows avoid repeated lookups.
 */
package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class VideoViewHolder {
    LinearLayout layout;
    ImageView picture;
    TextView title, description;
}
