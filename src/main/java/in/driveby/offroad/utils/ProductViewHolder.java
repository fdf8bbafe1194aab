/*
 * Caches a product row's views so recycled rows skip repeated lookups.
 */
package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    TextView name, price, seller;
    ImageView thumbnail;
}
