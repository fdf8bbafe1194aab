package in.driveby.offroad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.ProductDetails;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ProductListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<ProductDetails> products;

    public ProductListAdapter(Context c1, ArrayList<ProductDetails> products1){
        context = c1;
        products = products1;
        inflater = LayoutInflater.from(c1);
    }



    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int pos) {
        return products.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {                                //pos holds the position that we want

        ProductViewHolder holder;
        if (view == null) {                                                                     // check if there is an existing row to reuse before inflating another

            view = inflater.inflate(R.layout.offroad_product_list_row, null);
            holder = new ProductViewHolder();

            holder.name = (TextView) view.findViewById(R.id.product_name);                      // set the holders objects to the xml objects
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.seller = (TextView) view.findViewById(R.id.seller);
            holder.thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail);

            view.setTag(holder);
        }
        else { holder = (ProductViewHolder) view.getTag(); }                                      // view already exists nothing to be done here

        
        // prepare details to be used
        String pName = products.get(pos).getBrand();
        if (pName.length() > 22) {
            pName = pName.substring(0, 22);
            pName = new StringBuilder(pName).append("...").toString();
        }
        holder.name.setText(pName);                     // set the holders objectsto the xml objects
        String seller = products.get(pos).getCategory();
        if (seller.length() > 19) {
            seller = seller.substring(0, 15);
            seller = new StringBuilder(seller).append("...").toString();
        }
        holder.seller.setText(seller);
        holder.price.setText(products.get(pos).getMaterial());

        //get image link from server
        String productid = products.get(pos).getPrice();
        String imageName = products.get(pos).getStock(); 
        if (imageName != null && imageName.length() >= 1)                                         // use this if image is available
            com.squareup.picasso.Picasso.with(context).load("http://trailguide.example/offroad_products/"+productid+"/"+imageName).placeholder(R.drawable.offroad_2).into(holder.thumbnail);
        else                                                                                    // use this if no image in database
            com.squareup.picasso.Picasso.with(context).load(R.drawable.offroad_placeholder).placeholder(R.drawable.offroad_2).into(holder.thumbnail);

        return view;
    }

}
