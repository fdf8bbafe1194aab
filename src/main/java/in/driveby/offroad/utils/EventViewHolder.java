/*
 * Caches an event row's views, including both share buttons, for recycled rows.
 */
package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EventViewHolder {
    ImageView picture;
    TextView name, city, start, id;
    LinearLayout  whatsapp, share ;
}
