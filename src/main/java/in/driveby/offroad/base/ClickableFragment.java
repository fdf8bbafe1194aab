/*
 * A support fragment usable as a click listener; its onClick ignores clicks unless overridden.
 */
package in.driveby.offroad.base;

import android.support.v4.app.Fragment;
import android.view.View;

public class ClickableFragment extends Fragment implements View.OnClickListener {
    
    @Override
    public void onClick(View v) {

    }

}
