/*
 * Drives the home screen, which has a product grid and a news list. onCreateView calls
 * fetchProducts and then showOffroadNews. Products are requested from the network on every
 * creation, and nothing here stores them. News is read from NewsDbHelper unless the table is empty
 * or a daily refresh is due, in which case it is fetched. The fetch handlers receive this fragment
 * and the activity. showProductDetails looks products up in the products field by grid position.
 */
package in.driveby.offroad.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.polites.android.GestureImageView;

import java.util.ArrayList;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.NewsDbHelper;
import in.driveby.offroad.model.MetricItem;
import in.driveby.offroad.model.ProductDetails;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.HomeNewsAdapter;
import in.driveby.offroad.utils.ProductListAdapter;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class HomeFragment extends ClickableFragment {
	ProgressDialog progressDialog;
	ProgressDialog refreshDialog;
	Context context;
	View rootView;
	// showProductDetails indexes this list, so it must hold the same list that was last passed to
	// showProducts.
	ArrayList<ProductDetails> products;
	ArrayList<MetricItem> news;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.home_product_view, null);
		this.context = getActivity();
		// Starts empty so the field is never null before a product list arrives.
		products = new ArrayList<ProductDetails>();
		fetchProducts();
		showOffroadNews();
		return rootView;
	}

	// i is the grid position passed in by HomeProductClickListener.
	public void showProductDetails(final int i, final View view) {
		final ProductDetails product = products.get(i);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View layout = inflater.inflate(R.layout.offroad_product_popup,
				(ViewGroup) view.findViewById(R.id.layout_root));
		GestureImageView product_image = (GestureImageView) layout
				.findViewById(R.id.product_image);
		TextView p_title = (TextView) layout.findViewById(R.id.pname);
		p_title.setText(product.getBrand());
		TextView description = (TextView) layout
				.findViewById(R.id.description);
		description.setText(product.getModel());
		TextView category = (TextView) layout.findViewById(R.id.category);
		category.setText(product.getSize());
		TextView vehicle = (TextView) layout.findViewById(R.id.vehicle);
		vehicle.setText(product.getColor());
		TextView seller = (TextView) layout.findViewById(R.id.pseller_city);
		// Category and weight are shown joined by " | ".
		seller.setText(product.getCategory() + " | " + product.getWeight());
		TextView price = (TextView) layout.findViewById(R.id.price);
		price.setText(product.getMaterial());
		TextView tax = (TextView) layout.findViewById(R.id.tax);
		// Warranty is wrapped in parentheses, so a value X shows as "(X)".
		tax.setText("(" + product.getWarranty() + ")");
		TextView shipping = (TextView) layout.findViewById(R.id.shipping);
		shipping.setText(product.getRating());
		String picture = product.getStock();
		String sellerCode = product.getPrice();
		// With a null or empty picture name, a bundled placeholder image is loaded. Otherwise the
		// image comes from a remote path that uses the price value as a folder and the stock value
		// as the file name, with offroad_2 shown until it loads.
		if (picture == null || picture.length() < 1) {
			com.squareup.picasso.Picasso.with(context)
					.load(R.drawable.offroad_placeholder)
					.placeholder(R.drawable.offroad_2)
					.into(product_image);
		} else {
			com.squareup.picasso.Picasso.with(context)
					.load("http://vehicle-shop.example/offroad_products/" + sellerCode + "/"
							+ picture)
							.placeholder(R.drawable.offroad_2)
							.into(product_image);
		}
		ImageView shop = (ImageView) layout.findViewById(R.id.shop_call);
		// The listener is built with only the fragment, so this product's barcode value travels on
		// the clicked view's tag.
		shop.setTag(product.getBarcode());
		shop.setOnClickListener(new ShopCallClickListener(this));
		builder.setView(layout);
		builder.setPositiveButton("OK", new ProductDismissListener(
				this));
		builder.create();
		builder.show();
	}

	public void showNews(final ArrayList<MetricItem> article_list) {
		final ListView newsListView = (ListView) rootView
				.findViewById(R.id.listview_rfchomenews);
		// A new adapter per call means the list shows exactly article_list.
		newsListView.setAdapter(new HomeNewsAdapter(context,
				article_list));
	}

	public void showProducts(final ArrayList<ProductDetails> p_list) {
		final GridView gridview = (GridView) rootView
				.findViewById(R.id.offroad_product_list);
		gridview.setAdapter(new ProductListAdapter(context, p_list));
		// The listener resolves taps against the products field, not against p_list.
		gridview.setOnItemClickListener(new HomeProductClickListener(
				this));
	}

	public void showOffroadNews() {
		final NewsDbHelper db = new NewsDbHelper(context, "offroad.db",
				null, 1);
		// A maximum id of zero is treated as an empty news table.
		if (db.getMaxId() == 0
				|| AppUtils.isDailyPromptDue(getActivity(),
						"dateRefreshOffroadNews")) {
			fetchNews();
		} else {
			showNews(db.getNews());
		}
	}

	public void fetchNews() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(),
					"Please enable Wi-Fi/Data to view RFC News",
					Toast.LENGTH_LONG).show();
			// When offline, this shows whatever the news table currently holds.
			showNews(new NewsDbHelper(context, "offroad.db", null, 1).getNews());
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "Whfg_RTy_hen-TYUR");
			ApiClient.get("getoffroadnews.php", params,
					new NewsFetchHandler(this, activity));
		}
	}

	public void fetchProducts() {
		// When offline, no products are drawn, because no stored copy exists. The grid keeps
		// whatever it showed before.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(),
					"Please enable Wi-Fi/Data to view 4x4 Products",
					Toast.LENGTH_LONG).show();
		} else {
			final FragmentActivity activity = getActivity();
			final RequestParams params = new RequestParams();
			params.put("phone_number", AppUtils.getDeviceId());
			params.put("local_id", "Whfg_RTy_hen-TYUR");
			ApiClient.get("getoffroadhomeproducts.php", params,
					new ProductFetchHandler(this, activity));
		}
	}
}
