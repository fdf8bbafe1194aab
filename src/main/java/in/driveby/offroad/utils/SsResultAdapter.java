/*
 * Turns a list of ContactCard stage results into rows of seven TextViews in the special-stage
 * result layout. getView inflates a row only when no recycled view is offered and keeps the seven
 * views in an SsResultRowHolder set as the view's tag. On reuse it reads them back from the tag,
 * and each bind then copies seven getters into them.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.ContactCard;

import java.util.ArrayList;

/**
 * Lists a special stage's results in RfcResultsHandler's mapping: number getPhone, name
 * getMobile, class getFax, time getCompany, points getJobTitle, penalty getDepartment and total
 * getWebsite.
 */
public class SsResultAdapter extends BaseAdapter {
    private ArrayList<ContactCard> results;
    Context context;
    private LayoutInflater inflater;

    public SsResultAdapter(Context context, ArrayList<ContactCard> results) {
        this.context = context;
        this.results = results;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    /**
     * The id is the position, so the same result gets a new id when the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SsResultRowHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_result_sslist_row, null);
            holder = new SsResultRowHolder();
            // The ids comp_num, comp_name and total_points also appear in the overall results row,
            // but each adapter looks them up in its own inflated layout.
            holder.numberView = (TextView) convertView.findViewById(R.id.comp_num);
            holder.nameView = (TextView) convertView.findViewById(R.id.comp_name);
            holder.classView = (TextView) convertView.findViewById(R.id.comp_class);
            holder.timeView = (TextView) convertView.findViewById(R.id.comp_time);
            holder.pointsView = (TextView) convertView.findViewById(R.id.comp_points);
            holder.penaltyView = (TextView) convertView.findViewById(R.id.comp_penalty);
            holder.totalView = (TextView) convertView.findViewById(R.id.total_points);
            // The holder has to be in the tag before the view is returned, because the else branch
            // casts recycled rows' tags back to SsResultRowHolder.
            convertView.setTag(holder);
        } else {
            holder = (SsResultRowHolder) convertView.getTag();
        }
        ContactCard result = results.get(position);
        holder.numberView.setText(result.getPhone());
        holder.nameView.setText(result.getMobile());
        holder.classView.setText(result.getFax());
        holder.timeView.setText(result.getCompany());
        holder.pointsView.setText(result.getJobTitle());
        holder.penaltyView.setText(result.getDepartment());
        holder.totalView.setText(result.getWebsite());
        return convertView;
    }
}
