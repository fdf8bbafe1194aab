/*
 * Turns a list of TrackInfo leaders into rows of the overall-results row layout, one row per
 * element, in list order. getView inflates a row only when no recycled view is offered. It caches
 * the row's three TextViews in a StandingRowHolder kept as the view's tag, and on reuse takes them
 * back from the tag, so findViewById runs once per created row.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.TrackInfo;

import java.util.ArrayList;

/**
 * Lists the leaders of the day in the standings row: number, name and day.
 */
public class DayLeaderAdapter extends BaseAdapter {
    private ArrayList<TrackInfo> leaders;
    Context context;
    private LayoutInflater inflater;

    public DayLeaderAdapter(Context context, ArrayList<TrackInfo> leaders) {
        this.context = context;
        this.leaders = leaders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return leaders.size();
    }

    @Override
    public Object getItem(int position) {
        return leaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a different leader once the list is reordered
        // or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StandingRowHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_result_overalllist_row, null);
            holder = new StandingRowHolder();
            holder.rankView = (TextView) convertView.findViewById(R.id.comp_num);
            holder.nameView = (TextView) convertView.findViewById(R.id.comp_name);
            holder.pointsView = (TextView) convertView.findViewById(R.id.total_points);
            convertView.setTag(holder);
        } else {
            holder = (StandingRowHolder) convertView.getTag();
        }
        holder.rankView.setText(leaders.get(position).getCompetitorNumber());
        holder.nameView.setText(leaders.get(position).getCompetitorName());
        // The view with id total_points, held as pointsView, shows the leader's day.
        holder.pointsView.setText(leaders.get(position).getDay());
        return convertView;
    }
}
