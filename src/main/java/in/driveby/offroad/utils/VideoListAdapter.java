package in.driveby.offroad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.Video;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class VideoListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<Video> videos;

    public VideoListAdapter(Context c1, ArrayList<Video> videos1){
        context = c1;
        videos = videos1;
        inflater = LayoutInflater.from(c1);
    }



    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int pos) {
        return videos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {                                //pos holds the position that we want

        VideoViewHolder holder;
        if (view == null) {                                                                     // check if there is an existing row to reuse before inflating another

            view = inflater.inflate(R.layout.video_list_row, null);
            holder = new VideoViewHolder();

            holder.title = (TextView) view.findViewById(R.id.video_title);                      // set the holders objects to the xml objects
            holder.description = (TextView) view.findViewById(R.id.video_description);
            holder.picture = (ScaleImageView) view.findViewById(R.id.video_picture);
            holder.layout = (LinearLayout) view.findViewById(R.id.video_list_layout);

            view.setTag(holder);
        }
        else { holder = (VideoViewHolder) view.getTag(); }                                      // view already exists nothing to be done here

        holder.title.setText(videos.get(pos).getHeading());                                    // set the holders objects to the xml objects
        holder.description.setText(videos.get(pos).getDesc());
        
        // fetch the thumbnail from Youtube
        com.squareup.picasso.Picasso.with(context).load("http://img.youtube.com/vi/"+videos.get(pos).getCode()+"/0.jpg").placeholder(R.drawable.offroad_2).into(holder.picture);
        return view;
    }

}
