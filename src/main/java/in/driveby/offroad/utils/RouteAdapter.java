/*
 * Lists EventInfo routes in rfc_route_list_row rows with name, day and summary, and makes each
 * row's take-me view open the route's coordinates in a maps app. getView reuses recycled rows
 * through a RouteRowHolder tag. On each bind it attaches a RouteClickListener, which calls
 * openInMaps with that row's event. openInMaps tries the Google Maps app by explicit class, then
 * the Play Store app page for Maps, then the same page in a browser.
 */
package in.driveby.offroad.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.EventInfo;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class RouteAdapter extends BaseAdapter {
    private ArrayList<EventInfo> ResultArray;
    Context context;
    private LayoutInflater inflater;

    public RouteAdapter(Context context, ArrayList<EventInfo> chapters) {
        this.context = context;
        ResultArray = chapters;
        this.inflater = LayoutInflater.from(context);
    }

    // Opens the route location in Google Maps, falling back to the Play Store listing
    public void openInMaps(EventInfo event, View v) {
        try {
            // The query is latitude,longitude followed by the location name in parentheses, e.g.
            // loc:12.5,77.6 (Base Camp).
            String origin = event.getLatitude() + "," + event.getLongitude();
            String label = event.getLocationName();
            String uriString = "http://maps.google.com/maps?q=loc:" + origin + " (" + label + ")";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
            // Naming the Maps activity makes startActivity throw ActivityNotFoundException when
            // Maps is absent, which moves control to the store fallbacks.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException innerEx) {
            try {
                // The market: scheme needs a store app; when none handles it, the web page is
                // opened instead.
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.apps.maps")));
            } catch (ActivityNotFoundException e) {
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
            }
        }
    }

    @Override
    public int getCount() {
        return ResultArray.size();
    }

    @Override
    public Object getItem(int position) {
        return ResultArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteRowHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_route_list_row, null);
            holder = new RouteRowHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.route_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.route_date);
            holder.summaryView = (TextView) convertView.findViewById(R.id.route_summary);
            holder.takeMeView = (TextView) convertView.findViewById(R.id.route_takeme);
            convertView.setTag(holder);
        } else {
            holder = (RouteRowHolder) convertView.getTag();
        }
        holder.nameView.setText(ResultArray.get(position).getLocationName());
        holder.dateView.setText(ResultArray.get(position).getDay());
        holder.summaryView.setText(ResultArray.get(position).getSummary());
        // A new listener on each bind ties the take-me view to this position's event, so a
        // recycled row never opens the previous event.
        EventInfo temp = ResultArray.get(position);
        holder.takeMeView.setOnClickListener(new RouteClickListener(this, temp, convertView));
        return convertView;
    }
}
