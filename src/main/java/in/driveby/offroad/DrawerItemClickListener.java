/*
 * Handles taps on drawer rows by closing the drawer and passing the row position to
 * MainActivity.selectItem, which queues the matching screen.
 */
package in.driveby.offroad;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity mainActivity;

	DrawerItemClickListener(MainActivity activity){
		this.mainActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mainActivity.drawerLayout.closeDrawers();	
		mainActivity.selectItem(position);
	}
}
