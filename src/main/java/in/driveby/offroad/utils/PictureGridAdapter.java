/*
 * Turns a list of PostalAddress entries into grid cells. Each cell shows the entry's thumbnail
 * URL, loaded by Picasso with a placeholder until it arrives.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.driveby.offroad.R;
import in.driveby.offroad.model.PostalAddress;

import java.util.ArrayList;

/**
 * Fills the RFC picture grid with each picture's thumbnail. The cell
 * layout's root is the image itself, so no holder is needed.
 */
public class PictureGridAdapter extends BaseAdapter {
    private ArrayList<PostalAddress> pictures;
    Context context;
    private LayoutInflater inflater;

    public PictureGridAdapter(Context context, ArrayList<PostalAddress> pictures) {
        this.context = context;
        this.pictures = pictures;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, since the only thing to bind is the image.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rfc_picture_grid_cell, null);
        }
        // The cast needs the inflated cell's root to be an ImageView; any other root fails here
        // with ClassCastException. Picasso replaces an earlier pending load into the same reused
        // cell.
        Picasso.with(context).load(pictures.get(position).getThumbnailUrl()).placeholder(R.drawable.offroad_2).into((ImageView) convertView);
        return convertView;
    }
}
