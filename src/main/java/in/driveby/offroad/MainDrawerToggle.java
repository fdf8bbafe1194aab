/*
 * Drawer toggle for MainActivity that swaps the action bar title as the drawer opens and closes,
 * and runs the navigation queued by selectItem once closing is done.
 */
package in.driveby.offroad;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle{

	final MainActivity mainActivity;

	MainDrawerToggle(MainActivity activity, Activity host,
			DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.mainActivity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// Sets a fixed title while the menu is shown. onDrawerClosed restores the screen title.
		mainActivity.getActionBar().setTitle("   OffRoad Thrills - Menu");
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		mainActivity.updateTitle();
		mainActivity.invalidateOptionsMenu();	
		//handle pending navigation
		if (mainActivity.pendingNavigation!=null){
			mainActivity.handler.post(mainActivity.pendingNavigation);
			mainActivity.pendingNavigation=null;
		}
	}
}
