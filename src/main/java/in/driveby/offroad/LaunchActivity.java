/*
 * Prepares local storage before the main screen appears. onCreate shows a layout, makes sure each
 * content table exists, records a preference, and then hands off to MainActivity. The database
 * work runs synchronously on the main thread, so MainActivity starts only after every table check
 * has finished.
 */
package in.driveby.offroad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import in.driveby.offroad.base.BaseActivity;
import in.driveby.offroad.database.ClubsDbHelper;
import in.driveby.offroad.database.EventsDbHelper;
import in.driveby.offroad.database.HomePicDbHelper;
import in.driveby.offroad.database.NewsDbHelper;
import in.driveby.offroad.database.PartsDbHelper;
import in.driveby.offroad.database.PlacesDbHelper;
import in.driveby.offroad.database.ProductDbHelper;
import in.driveby.offroad.database.ResultsDbHelper;
import in.driveby.offroad.database.RfcNewsDbHelper;
import in.driveby.offroad.database.ScheduleDbHelper;
import in.driveby.offroad.database.TipsDatabaseHelper;
import in.driveby.offroad.database.VideoDbHelper;
import in.driveby.offroad.database.VideosDatabaseHelper;

@SuppressLint("SimpleDateFormat")
public class LaunchActivity extends BaseActivity {

	/**
	 * CLEAR_TOP plus finish removes this activity from the task, so back in MainActivity does not
	 * return here.
	 */
	public void openMain(){
		Intent i=new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	/**
	 * Runs the same existence check for each of the thirteen helpers in turn, all given the same
	 * name and version arguments.
	 */
	public void initDatabases(){

		// Every helper opens the same file, offroad2.db, whatever name and version it is given. Each
		// creates its table only when missing, so running this on every launch leaves existing
		// tables untouched.
		ClubsDbHelper cdb=new ClubsDbHelper(this, "offroad.db", null, 1);
		// Each block needs the table name that its own helper's reset creates; a mismatched name
		// would make tableExists report false on every launch and reset run each time.
		boolean c=cdb.tableExists("offroad_clubs");
		if (!c) cdb.reset(); 

		TipsDatabaseHelper tdb=new TipsDatabaseHelper(this, "offroad.db", null, 1);
		boolean t=tdb.tableExists("offroad_tips");
		if (!t) tdb.reset(); 

		EventsDbHelper edb=new EventsDbHelper(this, "offroad.db", null, 1);
		boolean e=edb.tableExists("offroad_events");
		if (!e) edb.reset();

		PlacesDbHelper pdb=new PlacesDbHelper(this, "offroad.db", null, 1);
		boolean p=pdb.tableExists("app_places");
		if (!p) pdb.reset(); 

		VideosDatabaseHelper vdb=new VideosDatabaseHelper(this, "offroad.db", null, 1);
		boolean v=vdb.tableExists("offroad_videos");
		if (!v) vdb.reset(); 

		//Table for rfc videos
		VideoDbHelper vvdb=new VideoDbHelper(this, "offroad.db", null, 1);
		boolean vv=vvdb.tableExists("rfc_offroad_videos");
		if (!vv) vvdb.reset();

		//Table for home pics
		HomePicDbHelper iddb=new HomePicDbHelper(this, "offroad.db", null, 1);
		boolean id=iddb.tableExists("home_pic");
		if (!id) iddb.reset();
		
		//Table for rfc parts
		PartsDbHelper ppdb=new PartsDbHelper(this, "offroad.db", null, 1);
		boolean ppt=ppdb.tableExists("rfc_parts");
		if (!ppt) ppdb.reset();

		//Table for rfc Results
		ResultsDbHelper rdb=new ResultsDbHelper(this, "offroad.db", null, 1);
		boolean r=rdb.tableExists("rfc_results");
		if (!r) rdb.reset();

		//Table for rfc home News
		RfcNewsDbHelper ddb=new RfcNewsDbHelper(this, "offroad.db", null, 1);
		boolean dd=ddb.tableExists("rfc_homenews");
		if (!dd) ddb.reset();
		
		//Table for rfc schedule
		ScheduleDbHelper sdb=new ScheduleDbHelper(this, "offroad.db", null, 1);
		boolean s=sdb.tableExists("rfc_schedule");
		if (!s) sdb.reset();

		//Table for products
		ProductDbHelper prdb=new ProductDbHelper(this, "offroad.db", null, 1);
		boolean pr=prdb.tableExists("products");
		if (!pr) prdb.reset();
		
		//Table for offroad news
		NewsDbHelper nd=new NewsDbHelper(this, "offroad.db", null, 1);
		boolean n=nd.tableExists("offroad_news");
		if (!n) nd.reset();

		// Writes a fixed string under a fixed key in the default preferences once all tables are
		// checked; commit is synchronous, so the value is stored before openMain runs.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("rylsvnkswrad", "tuwrad");
		editor.commit();  
	}

	/**
	 * setContentView runs first, but initDatabases and openMain both run inside this callback, so
	 * the activity finishes before onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		
		initDatabases();
		openMain();
	}


}
