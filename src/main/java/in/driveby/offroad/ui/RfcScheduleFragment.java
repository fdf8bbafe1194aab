/*
 * Shows schedule days from the local database, fetching from the server when the table is empty or
 * AppUtils reports the daily refresh due. On a fetch, ScheduleHandler writes the rows and, when
 * the request finishes, reloads them into scheduleList and calls showSchedule. Tapping a row goes
 * through ScheduleItemClickListener, which takes the PageSection at the same position in
 * scheduleList, to showDayPopup. Every shown call passes scheduleList to showSchedule, which keeps
 * the adapter's rows and the click lookup aligned.
 */
package in.driveby.offroad.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.ScheduleDbHelper;
import in.driveby.offroad.model.PageSection;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.ScheduleAdapter;

/**
 * Suppresses the lint warning for SimpleDateFormat without an explicit locale, so dates format in
 * the device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class RfcScheduleFragment  extends ClickableFragment {

	View rootView;
	Context context;
	/**
	 * Set by ScheduleHandler.onStart and dismissed in its onFinish.
	 */
	ProgressDialog progressDialog;
	/**
	 * Replaced wholesale by each database load. The row click listener indexes into it by
	 * position.
	 */
	ArrayList<PageSection> scheduleList;
	
	// creates the fragment view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.rfc_schedule_view, null);
		context =  getActivity();
		scheduleList = new ArrayList<PageSection>();
		loadSchedule(rootView);
		return rootView;
	}

	public void loadSchedule(View rootView)
	{
		// The database list replaces the empty one made in onCreateView.
		ScheduleDbHelper dbHelper = new ScheduleDbHelper(context, "offroad.db", null, 1);
		scheduleList = dbHelper.getAllSchedules();
		
		// With stored rows and no refresh due, the schedule shows from the database with no
		// network use. An empty table or a due refresh goes to fetchSchedule.
		if(scheduleList.size() == 0 || AppUtils.isDailyPromptDue(getActivity(), "dateRefreshSchedule") == true)
		{
			fetchSchedule();
		} else {
			showSchedule(scheduleList);
		}
	}
	
	public void showDayPopup(PageSection event, View view)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		
		View popuplayout = getActivity().getLayoutInflater().
	        	inflate(R.layout.rfc_schedule_popup_card, 
		        (ViewGroup) view.findViewById(R.id.layout_root));

       TextView dayName = (TextView)popuplayout.findViewById(R.id.day_name);
	   dayName.setText(event.getSummary());
	   
	   TextView dayDate = (TextView)popuplayout.findViewById(R.id.day_date);
	   // The date, in yyyy-MM-dd form, is reformatted as weekday, short month and two-digit day. If
	   // parsing fails, the raw date text is shown.
	   String edate = event.getDate();
	   SimpleDateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd");
	   try {
		Date date = fullDate.parse(edate);
		fullDate = new SimpleDateFormat("E, MMM dd");
		edate = fullDate.format(date);
	  } catch (ParseException e) {
		e.printStackTrace();
	   }
	   
	   dayDate.setText(edate);
	   
	   TextView dayDetails = (TextView)popuplayout.findViewById(R.id.day_details);
	   // The detail text is treated as HTML, so its tags render as formatting.
	   dayDetails.setText(Html.fromHtml(event.getDetail()));
	
	   dialogBuilder.setView(popuplayout);
	
	   // The only button just closes the popup.
	   dialogBuilder.setPositiveButton("OK", new DialogDismissListener(this));
	
	   dialogBuilder.create();
	   dialogBuilder.show();
	}
	
	public void showSchedule(ArrayList<PageSection> list)
	{
		ListView listview = (ListView) rootView.findViewById(R.id.listview_schedule);
		
	    // The adapter receives the same list object the click listener reads from.
	    ScheduleAdapter scheduleAdapter = new ScheduleAdapter(context, list);
	    listview.setAdapter(scheduleAdapter);
	    listview.setOnItemClickListener(new ScheduleItemClickListener(this));
	}
	
	public void fetchSchedule()
	{
		// Offline, a toast is shown along with whatever scheduleList already holds. Stored rows
		// stay visible when a daily refresh is due but there is no network.
		if(!AppUtils.isNetworkAvailable(context))
		{
			Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to view RFC schedule", Toast.LENGTH_LONG).show();
			showSchedule(scheduleList);
		} else {
			Context context = getActivity();
			RequestParams params = new RequestParams();
			// The device id and a fixed local_id go as request parameters.
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "Whfg_RTy_hen-TYUR");
			// The path is relative to ApiClient's base. The handler gets the fragment so it can
			// set progressDialog and scheduleList.
			ApiClient.get("getoffroadrfcschedule.php", params, new ScheduleHandler(this, context));
		}	
	}
	
}
