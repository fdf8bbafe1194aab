/*
 * Turns a list of TripSegment competitors into rows of five text fields and a picture. A
 * ParticipantRowHolder stored in the view tag keeps the six views, so they are looked up only when
 * a row is first inflated. Every bind then sets all five texts and starts a Picasso load for the
 * picture.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.driveby.offroad.R;
import in.driveby.offroad.model.TripSegment;

import java.util.ArrayList;

/**
 * Lists RFC competitors: driver, co-driver, city, club, vehicle and picture.
 */
public class ParticipantAdapter extends BaseAdapter {
    private ArrayList<TripSegment> parts;
    Context context;
    private LayoutInflater inflater;

    public ParticipantAdapter(Context context, ArrayList<TripSegment> parts) {
        this.context = context;
        this.parts = parts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParticipantRowHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_participant_list_row, null);
            holder = new ParticipantRowHolder();
            holder.driverView = (TextView) convertView.findViewById(R.id.part_driver);
            holder.coDriverView = (TextView) convertView.findViewById(R.id.part_codriver);
            holder.cityView = (TextView) convertView.findViewById(R.id.part_city);
            holder.clubView = (TextView) convertView.findViewById(R.id.part_club);
            holder.vehicleView = (TextView) convertView.findViewById(R.id.part_vehicle);
            // The layout's picture view is a ScaleImageView, cast here and kept in the holder's
            // ImageView field, so ScaleImageView has to be an ImageView subtype.
            holder.pictureView = (ScaleImageView) convertView.findViewById(R.id.part_picture);
            convertView.setTag(holder);
        } else {
            holder = (ParticipantRowHolder) convertView.getTag();
        }
        TripSegment part = parts.get(position);
        holder.driverView.setText(part.getDriver());
        holder.coDriverView.setText(part.getCoDriver());
        holder.cityView.setText(part.getCity());
        holder.clubView.setText(part.getClub());
        holder.vehicleView.setText(part.getVehicle());
        // The stored picture name is appended to a fixed base URL, and the placeholder shows until
        // the download arrives. Picasso binds each request to its ImageView, so a recycled row's
        // earlier load is replaced instead of landing in the new row.
        Picasso.with(context).load("http://trailguide.example/offroad_rfc_participants/" + part.getPicture()).placeholder(R.drawable.offroad_2).into(holder.pictureView);
        return convertView;
    }
}
