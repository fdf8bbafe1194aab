/*
 * Binds PageSection schedule entries to list rows, choosing one of two row layouts by position and
 * loading a per-day drawable into each row's ScaleImageView. getItemViewType and getViewTypeCount
 * tell the list which recycled views fit which positions. getView inflates the matching layout
 * only when none is offered and keeps the found views in a ScheduleRowHolder tag. The title comes
 * from the summary, the date is reformatted, the detail is cut at its first break tag, and the
 * picture is picked from a fixed name per position.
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
import in.driveby.offroad.model.PageSection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ScheduleAdapter extends BaseAdapter {
    private ArrayList<PageSection> NewsArray;
    Context context;
    private LayoutInflater inflater;

    public ScheduleAdapter(Context context, ArrayList<PageSection> chapters) {
        this.context = context;
        NewsArray = chapters;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return NewsArray.size();
    }

    @Override
    public Object getItem(int position) {
        return NewsArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, 0 and 1, or the list could hand a row of
        // the wrong layout to getView.
        return 2;
    }

    // rows 2, 4 and 7 use the alternate row layout, so the list recycles them apart
    @Override
    public int getItemViewType(int position) {
        // E.g. position 4 gives 1 and position 5 gives 0.
        return position == 2 || position == 4 || position == 7 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleRowHolder holder;
        if (convertView == null) {
            View view;
            // rows 2, 4 and 7 use the alternate row layout
            if (getItemViewType(position) == 1) {
                view = this.inflater.inflate(R.layout.rfc_schedule_list_row_third, null);
            } else {
                view = this.inflater.inflate(R.layout.rfc_schedule_list_row, null);
            }
            holder = new ScheduleRowHolder();
            holder.titleView = (TextView) view.findViewById(R.id.schedule_title);
            holder.dateView = (TextView) view.findViewById(R.id.schedule_date);
            holder.detailView = (TextView) view.findViewById(R.id.schedule_detail);
            holder.pictureView = (ScaleImageView) view.findViewById(R.id.schedule_picture);
            view.setTag(holder);
            convertView = view;
        } else {
            // The recycled view came from the same view type, so its tag is a holder for the
            // matching layout.
            holder = (ScheduleRowHolder) convertView.getTag();
        }
        holder.titleView.setText(NewsArray.get(position).getSummary());
        String dateString = NewsArray.get(position).getDate();
        // A yyyy-MM-dd date becomes a short day name, month abbreviation and two-digit day in
        // the default locale; other text is shown unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(dateString);
            dateString = new SimpleDateFormat("E, MMM dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateView.setText(dateString);
        String tagDetail = NewsArray.get(position).getDetail();
        // only the text before the first line break is shown
        int breakIndex = tagDetail.indexOf("<br/>");
        // E.g. "Flag off<br/>Briefing" shows "Flag off"; text without the tag is shown whole.
        holder.detailView.setText(breakIndex < 0 ? tagDetail : tagDetail.substring(0, breakIndex));
        // each schedule day has its own drawable, looked up by name
        String NameString = position == 0 ? "scrutiny" : position == 1 ? "prologue1" : position == 2 ? "prologue2" : position == 3 ? "predator" : position == 4 ? "terminator" : position == 5 ? "restday" : position == 6 ? "twilight" : position == 7 ? "prizedis" : "scrutiny";
        // Positions past 7 fall back to the position 0 name; getIdentifier resolves the name among
        // this package's drawables at runtime and yields 0 when no such drawable exists.
        int imageId = this.context.getResources().getIdentifier(NameString, "drawable", this.context.getPackageName());
        // Picasso shows offroad_2 until the drawable loads into the row's picture view.
        com.squareup.picasso.Picasso.with(this.context).load(imageId).placeholder(R.drawable.offroad_2).into(holder.pictureView);
        return convertView;
    }
}
