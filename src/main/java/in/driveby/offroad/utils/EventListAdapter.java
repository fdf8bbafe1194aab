/*
 * Binds a list of VehicleInfo items to event rows, reusing recycled rows through an
 * EventViewHolder kept in the view's tag. Each bind fills the text fields and loads a server image
 * with Picasso. It also turns two date-prefixed strings into a display range and builds a share
 * message, which both share buttons read from their tags when tapped.
 */
package in.driveby.offroad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.VehicleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class EventListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<VehicleInfo> itemDetails;

    public EventListAdapter(Context c1, ArrayList<VehicleInfo> items){
        context = c1;
        itemDetails = items;
        inflater = LayoutInflater.from(c1);
    }

    @Override
    public int getCount() {
        return itemDetails.size();
    }

    @Override
    public Object getItem(int pos) {
        return itemDetails.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * A row is inflated only when no recycled view is passed in; every field and listener is set
     * again on each call, because a recycled row still shows the previous item's data.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int pos, View view, ViewGroup viewGroup) {                                //pos holds the position that we want

        EventViewHolder holder;
        if (view == null) {                                                                     // check if there is an existing row to reuse before inflating another

            view = inflater.inflate(R.layout.custom_row_event_list, null);
            holder = new EventViewHolder();

            holder.name = (TextView) view.findViewById(R.id.event_name);                      // set the holders objects to the xml objects
            holder.city = (TextView) view.findViewById(R.id.event_city);
            holder.start = (TextView) view.findViewById(R.id.event_start);
            holder.id = (TextView) view.findViewById(R.id.event_id);
            holder.picture = (ScaleImageView) view.findViewById(R.id.event_picture);

            holder.whatsapp = (LinearLayout) view.findViewById(R.id.event_whatsapp);
            holder.share = (LinearLayout) view.findViewById(R.id.event_share);
            
            view.setTag(holder);
        }
        else { holder = (EventViewHolder) view.getTag(); }                                      // view already exists nothing to be done here

        String iname = itemDetails.get(pos).getMake();
        // Names longer than 35 characters are cut to 32 plus an ellipsis, so a 40-character name
        // becomes 35 characters.
        if (iname.length() > 35) { iname = new StringBuilder(iname.substring(0, 32)).append("...").toString(); }

        holder.name.setText(iname);                                    // set the holders objects to the xml objects
        holder.city.setText(itemDetails.get(pos).getModel());
        
        // get image link from server
        String imageLink = itemDetails.get(pos).getTrim();
        com.squareup.picasso.Picasso.with(context).load("http://trailguide.example/offroad_events/"+imageLink).placeholder(R.drawable.offroad_2).into(holder.picture);

        // prepare dates to be used
        String start = itemDetails.get(pos).getPlate();
        String end = itemDetails.get(pos).getVin();
        // Both source strings must have at least 10 characters, or substring throws; only the
        // leading yyyy-MM-dd part is used.
        String str = start.substring(0, 10);
        String end2 = end.substring(0, 10);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");            // create a date formatter to lop off hours & min
        Date date, date2;
        // The strings are reformatted only after both parses succeed, so if either parse fails
        // both keep their raw yyyy-MM-dd form.
        try {
            date = sdf.parse(str);
            date2 = sdf.parse(end2);

            // The display form is a short weekday, a short month and a two-digit day.
            sdf = new SimpleDateFormat("E, MMM dd");            // formatter for the displayed dates
            str = sdf.format(date);
            end2 = sdf.format(date2);
        } catch (ParseException e) { e.printStackTrace(); }

        // When start and end format the same, only one date is shown; otherwise they are joined
        // into a range.
        if (!str.equalsIgnoreCase(end2))
            str = new StringBuilder(str).append("  to  ").append(end2).toString();

        holder.start.setText(str);

        holder.id.setText(itemDetails.get(pos).getOwnerName());
        
        // The message uses the full, untruncated name and the date text built above.
        String msg = new StringBuilder(itemDetails.get(pos).getMake())
                .append(" on ").append(str)
                .append(".  More details at: ").append(itemDetails.get(pos).getYear())
                .append(" -- shared via OffRoad Thrills mobile app").toString();
        // Keeping the message in the tags lets each listener read it at tap time, so a recycled
        // row shares its current item and not the item it was first built for.
        holder.whatsapp.setTag(msg);
        holder.share.setTag(msg);
        
        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, (String)v.getTag());
                sendIntent.setType("text/plain");
                // setPackage limits the send to that one app, so the chooser offers only its
                // matching targets.
                sendIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(sendIntent,"Complete action using"));
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, (String)v.getTag());
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent,"Complete action using"));
            }
        });
        
        return view;
    }

}
