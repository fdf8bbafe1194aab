/*
 * Binds ArticleInfo items to garage rows through a recycled GarageViewHolder, filling four text
 * fields, a call button and a server image for each position.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.ArticleInfo;

import java.util.ArrayList;

public class GarageListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<ArticleInfo> garages;

    public GarageListAdapter(Context c1, ArrayList<ArticleInfo> garages1){
        context = c1;
        garages = garages1;
        inflater = LayoutInflater.from(c1);
    }



    @Override
    public int getCount() {
        return garages.size();
    }

    @Override
    public Object getItem(int pos) {
        return garages.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Views are looked up only once per inflated row; each call then sets the text, the call
     * listener and the image again, since a recycled row carries old content.
     */
    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {                                //pos holds the position that we want

        GarageViewHolder holder;
        if (view == null) {                                                                     // check if there is an existing row to reuse before inflating another

            view = inflater.inflate(R.layout.custom_row_garage_list, null);
            holder = new GarageViewHolder();

            holder.name = (TextView) view.findViewById(R.id.place_name);                      // set the holders objects to the xml objects
            holder.city = (TextView) view.findViewById(R.id.place_city);
            holder.contact = (TextView) view.findViewById(R.id.place_contact);
            holder.id = (TextView) view.findViewById(R.id.place_id);
            holder.picture = (ScaleImageView) view.findViewById(R.id.garage_picture);
            holder.call = (ImageView) view.findViewById(R.id.place_call);

            view.setTag(holder);
        }
        else { holder = (GarageViewHolder) view.getTag(); }                                      // view already exists nothing to be done here

        holder.name.setText(garages.get(pos).getSubtitle());                                    // set the holders objects to the xml objects
        holder.city.setText(garages.get(pos).getBody());                                        // and set their relevant information
        holder.contact.setText(garages.get(pos).getImageUrl());
        holder.id.setText(garages.get(pos).getTitle());

        // The value from getLink is kept in the button's tag and read at tap time, so the number
        // dialled belongs to the row's current item.
        holder.call.setTag(garages.get(pos).getLink());
        holder.call.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, and the
                // platform requires the CALL_PHONE permission for it.
                Intent sendIntent = new Intent(Intent.ACTION_CALL);
                sendIntent.setData(Uri.parse("tel:" + v.getTag()));
                context.startActivity(sendIntent);
            }            
        }));

        // The image path is the server folder plus getAuthor, and a bundled placeholder shows
        // while the image loads.
        com.squareup.picasso.Picasso.with(context).load("http://trailguide.example/offroad_garage/"+garages.get(pos).getAuthor()).placeholder(R.drawable.offroad_2).into(holder.picture);
        return view;
    }

}
