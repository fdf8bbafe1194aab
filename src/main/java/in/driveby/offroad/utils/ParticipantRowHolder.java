package in.driveby.offroad.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a competitor row's views in the view tag for reuse.
 */
class ParticipantRowHolder {
    TextView cityView;
    TextView clubView;
    TextView coDriverView;
    TextView driverView;
    ImageView pictureView;
    TextView vehicleView;
}
