/*
 * Holds a club row's views so recycled rows skip repeated lookups.
 */
package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.TextView;

class ClubViewHolder {
    ImageView picture;
    TextView name, city;
}
