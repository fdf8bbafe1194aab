/*
 * Hosts the navigation drawer and the content frame. onCreate builds the drawer list, queues the
 * screen for row 1 and posts it; later drawer taps go through selectItem, which stores a
 * NavigationRunnable in pendingNavigation and closes the drawer, and MainDrawerToggle posts that
 * runnable on handler once the drawer has closed. Screens live on the fragment back stack, whose
 * top entry name becomes the action bar title through updateTitle. On first run the drawer is
 * opened, first_run is stored and an install request is sent.
 */
package in.driveby.offroad;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;

import in.driveby.offroad.base.BaseActivity;
import in.driveby.offroad.model.NavItem;
import in.driveby.offroad.ui.NavMenuAdapter;
import in.driveby.offroad.ui.RfcAboutFragment;
import in.driveby.offroad.ui.RfcParticipantsFragment;
import in.driveby.offroad.ui.RfcPicturesFragment;
import in.driveby.offroad.ui.LeaderOfDayFragment;
import in.driveby.offroad.ui.OverallRankingsFragment;
import in.driveby.offroad.ui.SsResultsFragment;
import in.driveby.offroad.ui.RouteMapFragment;
import in.driveby.offroad.ui.RfcScheduleFragment;
import in.driveby.offroad.ui.RfcUpdatesFragment;
import in.driveby.offroad.ui.RfcVideoFragment;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppLaunchTracker;
import in.driveby.offroad.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("DefaultLocale")
public class MainActivity extends BaseActivity{

	/**
	 * Links drawer open and close events and the app icon to the drawer; created in setupDrawer
	 * and used by the configuration, menu and post-create callbacks.
	 */
	private ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	private ListView drawerList;

	/**
	 * Set by selectItem. MainDrawerToggle.onDrawerClosed posts it once and clears it.
	 */
	Runnable pendingNavigation;
	/**
	 * Created at the start of onCreate, before setupDrawer, so MainDrawerToggle always has a
	 * handler to post on.
	 */
	Handler handler;
	/**
	 * Filled by buildNavItems; selectItem indexes into it with adapter positions, so it must match
	 * the adapter's list row for row.
	 */
	ArrayList<NavItem> navItems;

	/**
	 * Header rows only label sections and do nothing; any other row stores a navigation for its
	 * label and closes the drawer, and the navigation runs when MainDrawerToggle sees the close.
	 * Example: position 0 is a header in both layouts, so selectItem(0) does nothing.
	 */
	void selectItem(int position) {
		String tag=navItems.get(position).getLabel();
		if (!navItems.get(position).getKind().equals("header")){
			pendingNavigation=new NavigationRunnable(this, tag);
			drawerLayout.closeDrawers();
		}	
	}

	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		setupDrawerList();
	}

	private void setupDrawerList(){
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new NavMenuAdapter(this, buildNavItems()));

		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		//initial app launch
		if (AppUtils.isFirstRun(this)){
			drawerLayout.openDrawer(drawerList);
			//save first_run = completed
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("first_run", "completed");
			editor.commit(); 
			trackInstall();
		}
	}

	/**
	 * Builds rows in display order; position 1 is a non-header row in both branches (the RFC row
	 * before the cutoff, the home row after it), which showDefaultFragment relies on.
	 */
	private ArrayList<NavItem> buildNavItems(){

		navItems=new ArrayList<NavItem>();

		// currentDate keeps the current date with hour, minute and second fields set to 0; fragCal
		// is then moved to the cutoff so the two can be compared.
		Calendar fragCal = Calendar.getInstance();
		fragCal.set(Calendar.HOUR, 0);
		fragCal.set(Calendar.MINUTE, 0);
		fragCal.set(Calendar.SECOND, 0);		
		Date currentDate = fragCal.getTime();
		fragCal.set(Calendar.YEAR, 2015);
		fragCal.set(Calendar.MONTH, 7);
		fragCal.set(Calendar.DATE, 07);
		//show the RFC corner only until 7 August 2015
		if (currentDate.after(fragCal.getTime())){
			navItems.add(new NavItem("Overview", "header", 0, "SECTION"));
			navItems.add(new NavItem(" OffRoad Thrills Home", "summary view", R.drawable.home4x4, "ITEM"));
		} else{
			navItems.add(new NavItem("RFC India Corner", "header", 0, "SECTION"));
			navItems.add(new NavItem(" RFC India", "summary view", R.drawable.rfc_indialogo, "RFC-ITEM"));
			navItems.add(new NavItem("Overview", "header", 0, "SECTION"));
			navItems.add(new NavItem(" OffRoad Thrills Home", "summary view", R.drawable.home4x4, "ITEM"));
		}	
		navItems.add(new NavItem("Indian 4x4 Scene", "header", 0, "SECTION"));
		navItems.add(new NavItem("  OffRoading - Quick Tips", "site view", R.drawable.tips, "SUB-ITEM"));
		navItems.add(new NavItem("  OffRoading - Video Tips", "site view", R.drawable.video, "SUB-ITEM"));

		navItems.add(new NavItem("Others", "header", 0, "SECTION"));
		navItems.add(new NavItem("  OffRoad Clubs", "site view", R.drawable.india, "SUB-ITEM"));
		navItems.add(new NavItem("  4x4 & Adventure Events", "site view", R.drawable.events, "SUB-ITEM"));
		navItems.add(new NavItem("  4x4 Accesories / Garages", "site view", R.drawable.store, "SUB-ITEM"));

		navItems.add(new NavItem("Others", "header", 0, "SECTION"));
		navItems.add(new NavItem("  Refresh Data", "items", R.drawable.refresh, "ITEM"));

		navItems.add(new NavItem("Others", "header", 0, "SECTION"));
		navItems.add(new NavItem("  Share with friends", "items", R.drawable.share, "ITEM"));
		navItems.add(new NavItem(" About OffRoad Thrills", "items", R.drawable.about, "ITEM"));
		navItems.add(new NavItem("Others", "header", 0, "SECTION"));
		return navItems;
	}

	/**
	 * Registers BackStackListener before the first screen is queued, then queues row 1.
	 */
	private void showDefaultFragment(){
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));	
		selectItem(1);
	}

	/**
	 * Uses the top back-stack entry name as the title, with three names swapped for fixed titles;
	 * trim and case-insensitive comparison let names with leading spaces match. Example: an entry
	 * named "  OffRoad Clubs" shows " 4x4/OffRoad Clubs in India". With an empty back stack the
	 * title is left unchanged.
	 */
	final void updateTitle(){
		if (getSupportFragmentManager().getBackStackEntryCount()!=0){
			final String tag=getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName();
			String title=tag;
			if (tag.trim().equalsIgnoreCase("4x4 & Adventure Events")) {
				title="4x4 & Adventure Events";
			} else if(tag.trim().equalsIgnoreCase("OffRoad Clubs")){
				title="4x4/OffRoad Clubs in India";
			} else if(tag.trim().equalsIgnoreCase("Refresh Data")){
				title="OffRoad Thrills Home";	
			}
			getActionBar().setTitle(" "+title);
		}
	}

	/**
	 * Sends device_id and lid to offroadtrackinstall.php only when a network is available; with no
	 * network nothing is sent, and since first_run is already stored the request is not tried
	 * again.
	 */
	public void trackInstall(){
		if (AppUtils.isNetworkAvailable(this)){
			RequestParams params = new RequestParams();
			params.put("device_id", AppUtils.getDeviceId());
			params.put("lid", "YOUR_LID_KEY");
			ApiClient.get("offroadtrackinstall.php", params, new InstallTrackHandler(this));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler=new Handler();

		setupDrawer();
		showDefaultFragment();
		// Posts the runnable queued by showDefaultFragment directly, so the first screen appears
		// without waiting for a drawer close event.
		handler.post(pendingNavigation);

		AppLaunchTracker alt=new AppLaunchTracker(this);
		alt.trackLaunch();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops one screen while more than one is stacked; with one or none it finishes the
		// activity, so the last screen is never popped to an empty frame. Other keys get the
		// default handling.
		boolean eventConsumed = true;
		if (keyCode==KeyEvent.KEYCODE_BACK){
			if (getSupportFragmentManager().getBackStackEntryCount()>1){
				getSupportFragmentManager().popBackStack();	
			} else finish();
		} else{
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to the drawer toggle; if it returns true, it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) return true;
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state after restoration has run.
		drawerToggle.syncState();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Each show method replaces content_frame with a new fragment and pushes it under a fixed
	 * name, which updateTitle then shows as the title; the View argument is not read.
	 */
	public void showLeaderofDay(View v){

		LeaderOfDayFragment rdf=new LeaderOfDayFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC - Leader of the Day").commit();
	}

	public void showOverallResults(View v){

		OverallRankingsFragment rdf=new OverallRankingsFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC - Overall Rankings").commit();
	}

	public void showRFCAboutView(View v){

		RfcAboutFragment rdf=new RfcAboutFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("About RFC India").commit();
	}

	public void showRFCNews(View v){

		RfcUpdatesFragment rdf=new RfcUpdatesFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC News & Updates").commit();
	}

	public void showRFCParticipants(View v){

		RfcParticipantsFragment rdf=new RfcParticipantsFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC Competitors").commit();
	}

	public void showRFCPictures(View v){

		RfcPicturesFragment rdf=new RfcPicturesFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC Pictures").commit();
	}

	public void showRFCRouteMap(View v){

		RouteMapFragment rdf=new RouteMapFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC Route Maps").commit();
	}

	public void showRFCSchedule(View v){

		RfcScheduleFragment rdf=new RfcScheduleFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC Schedule & Stages").commit();
	}

	public void showRFCVideos(View v){

		RfcVideoFragment rdf=new RfcVideoFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC Videos").commit();
	}

	public void showSSResults(View v){

		SsResultsFragment rdf=new SsResultsFragment();	
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rdf).addToBackStack("RFC - SS Rankings").commit();
	}
}
