/*
 * Caches a garage row's views, including the call button, for recycled rows.
 */
package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.TextView;

class GarageViewHolder {
    ImageView call, picture;
    TextView name, city, contact, id;
}
