package in.driveby.offroad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.ServiceProvider;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ClubListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<ServiceProvider> clubs;

    public ClubListAdapter(Context c1, ArrayList<ServiceProvider> clubs1){
        context = c1;
        clubs = clubs1;
        inflater = LayoutInflater.from(c1);
    }



    @Override
    public int getCount() {
        return clubs.size();
    }

    @Override
    public Object getItem(int pos) {
        return clubs.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {                                //pos holds the position that we want

        ClubViewHolder holder;
        if (view == null) {                                                                     // check if there is an existing row to reuse before inflating another

            view = inflater.inflate(R.layout.club_list_row, null);
            holder = new ClubViewHolder();

            holder.name = (TextView) view.findViewById(R.id.club_name);                      // set the holders objects to the xml objects
            holder.city = (TextView) view.findViewById(R.id.club_city);
            holder.picture = (ScaleImageView) view.findViewById(R.id.club_picture);

            view.setTag(holder);
        }
        else { holder = (ClubViewHolder) view.getTag(); }                                      // view already exists nothing to be done here

        String clubName = clubs.get(pos).getName();
        holder.name.setText(clubName);                                    // set the holders objects to the xml objects
        holder.city.setText(clubs.get(pos).getCity());

        String imageName = clubs.get(pos).getLogo();
        if (imageName != null && imageName.length() >= 1)                                         // use this if image is available
            com.squareup.picasso.Picasso.with(context).load("http://trailguide.example/offroad_club_logo/"+imageName).placeholder(R.drawable.offroad_2).into(holder.picture);
        else                                                                                    // use this if no image in database
            com.squareup.picasso.Picasso.with(context).load(R.drawable.offroad_placeholder).placeholder(R.drawable.offroad_2).into(holder.picture);

        return view;
    }

}
