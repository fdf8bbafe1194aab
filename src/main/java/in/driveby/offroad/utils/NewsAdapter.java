/*
 * Binds a list of MetricItem news entries to rfc_update_list_row rows, showing heading, formatted
 * date and text. getView inflates a row only when no recycled view is offered. It keeps the row's
 * views in a NewsRowHolder tag, so later binds skip findViewById.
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
import in.driveby.offroad.model.MetricItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class NewsAdapter extends BaseAdapter {
    private ArrayList<MetricItem> NewsArray;
    Context context;
    private LayoutInflater inflater;

    public NewsAdapter(Context context, ArrayList<MetricItem> chapters) {
        this.context = context;
        // The caller's list is held by reference, so later changes to it show after
        // notifyDataSetChanged.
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
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsRowHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_update_list_row, null);
            holder = new NewsRowHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.update_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.update_date);
            holder.textView = (TextView) convertView.findViewById(R.id.update_text);
            convertView.setTag(holder);
        } else {
            holder = (NewsRowHolder) convertView.getTag();
        }
        holder.titleView.setText(NewsArray.get(position).getHeading());
        String dateString = NewsArray.get(position).getDate();
        // A yyyy-MM-dd string becomes a short weekday, abbreviated month and two-digit day in the
        // default locale; if parsing fails, the stack trace is printed and the raw string is
        // shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(dateString);
            dateString = new SimpleDateFormat("E, MMM dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateView.setText(dateString);
        holder.textView.setText(NewsArray.get(position).getText());
        return convertView;
    }
}
