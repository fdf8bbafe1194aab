/*
 * Shows overall standings from a list of ApiCredentials, one rfc_result_overalllist_row per
 * competitor with car number, name and total points. getView inflates a row only when the list
 * offers no recycled view. It stores the three views in a StandingRowHolder tag.
 */
package in.driveby.offroad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.ApiCredentials;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class StandingAdapter extends BaseAdapter {
    private ArrayList<ApiCredentials> ResultArray;
    Context context;
    private LayoutInflater inflater;

    public StandingAdapter(Context context, ArrayList<ApiCredentials> chapters) {
        this.context = context;
        // The list is held by reference, so the adapter shows whatever the caller's list holds at
        // each bind.
        ResultArray = chapters;
        this.inflater = LayoutInflater.from(context);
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
        // Ids equal positions and change when the list is reordered.
        return position;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {
        StandingRowHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_result_overalllist_row, null);
            holder = new StandingRowHolder();
            // The comp_num view, kept as rankView, displays the car number below.
            holder.rankView = (TextView) convertView.findViewById(R.id.comp_num);
            holder.nameView = (TextView) convertView.findViewById(R.id.comp_name);
            holder.pointsView = (TextView) convertView.findViewById(R.id.total_points);
            convertView.setTag(holder);
        } else {
            holder = (StandingRowHolder) convertView.getTag();
        }
        // The car number is prefixed with "# ", so 12 appears as "# 12".
        holder.rankView.setText("# " + ResultArray.get(position).getCarNumber());
        holder.nameView.setText(ResultArray.get(position).getCompetitorName());
        holder.pointsView.setText(ResultArray.get(position).getTotalPoints());
        return convertView;
    }
}
