/*
 * Shows a filterable grid of off-road products fetched from the server, with a detail popup for
 * each. onCreateView starts loadProducts, and ProductsResponseHandler answers that request by
 * refilling the shared products list and calling showProducts to bind the grid. The vehicle and
 * category spinners only update the filter fields; tapping progo reruns loadProducts with the
 * current values. A grid tap reaches showProductPopup through ProductItemClickListener, which
 * reads the same products list by position.
 */
package in.driveby.offroad.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.polites.android.GestureImageView;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.model.ProductDetails;
import in.driveby.offroad.utils.ApiClient;
import in.driveby.offroad.utils.AppUtils;
import in.driveby.offroad.utils.ProductListAdapter;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class ProductsFragment extends ClickableFragment {

	View rootView;
	Context context;

	ProgressDialog progressDialog;
	ArrayList<ProductDetails> products;
	GridView productGrid;
	// These defaults go with any request made before the user changes either spinner.
	String vehicleFilter = "All Vehicles";
	String categoryFilter = "All Products";

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.offroad_product_view, null);
		// Kept for the image loader, the grid adapter and the response handler, which reads it
		// after the request returns.
		context = getActivity();
		products = new ArrayList<ProductDetails>();
		// Runs before the spinner listeners are attached, so the first request uses the filter
		// values as they stand, initially the defaults.
		loadProducts();

		Spinner vspin = (Spinner) rootView.findViewById(R.id.pvehicles);
		vspin.setOnItemSelectedListener(new VehicleFilterListener(this,vspin));

		//category
		Spinner cspin = (Spinner) rootView.findViewById(R.id.pcategories);
		cspin.setOnItemSelectedListener(new CategoryFilterListener(this,cspin));

		TextView progo = (TextView) rootView.findViewById(R.id.progo);
		progo.setOnClickListener(new RefreshProductsListener(this));

		return rootView;
	}

	public void showProductPopup(final int position,final View itemView) {
		// The grid is bound by showProducts to this same list, so the position matches the tapped
		// cell.
		ProductDetails productModel = products.get(position);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		View dialoglayout = getActivity().getLayoutInflater().inflate(
				R.layout.offroad_product_popup,
				(ViewGroup) itemView.findViewById(R.id.layout_root));
		GestureImageView productImage = (GestureImageView) dialoglayout
				.findViewById(R.id.product_image);
		TextView eText = (TextView) dialoglayout
				.findViewById(R.id.description);
		// Each view shows the field ProductsResponseHandler stored a JSON key under. For example,
		// the category view shows size, which holds "category", and the price view shows material,
		// which holds the formatted "price".
		eText.setText(productModel.getModel());
		TextView eName = (TextView) dialoglayout.findViewById(R.id.pname);
		eName.setText(productModel.getBrand());
		TextView eCategory = (TextView) dialoglayout
				.findViewById(R.id.category);
		eCategory.setText(productModel.getSize());
		TextView eVehicle = (TextView) dialoglayout.findViewById(R.id.vehicle);
		eVehicle.setText(productModel.getColor());
		TextView eSellerLoc = (TextView) dialoglayout
				.findViewById(R.id.pseller_city);
		eSellerLoc.setText(productModel.getCategory()+ " | "+ productModel.getWeight());
		TextView ePrice = (TextView) dialoglayout.findViewById(R.id.price);
		ePrice.setText(productModel.getMaterial());
		TextView eTax = (TextView) dialoglayout.findViewById(R.id.tax);
		eTax.setText("(" + productModel.getWarranty() + ")");
		TextView eShipping = (TextView) dialoglayout
				.findViewById(R.id.shipping);
		eShipping.setText(productModel.getRating());

		// The image path puts the seller code first, then the picture.
		String picture = productModel.getStock();
		String sellerCode = productModel.getPrice();

		// A null or empty picture name loads the bundled placeholder. Otherwise the path is seller
		// code, slash, picture: sellerCode "S12" and picture "a.jpg" give S12/a.jpg under the
		// offroad_products path.
		if (picture == null || picture.length() < 1) {
			com.squareup.picasso.Picasso.with(context)
			.load(R.drawable.offroad_placeholder)
			.placeholder(R.drawable.offroad_2)
			.into(productImage);
		} else {
			com.squareup.picasso.Picasso.with(context)
			.load("http://shop.example/offroad_products/" + sellerCode + "/" + picture)
			.placeholder(R.drawable.offroad_2).into(productImage);
		}

		ImageView cCall = (ImageView) dialoglayout
				.findViewById(R.id.shop_call);
		// The tag carries the value taken from the JSON "seller_phone" field, for
		// SellerCallListener to read from the clicked view.
		cCall.setTag(productModel.getBarcode());
		cCall.setOnClickListener(new SellerCallListener(this));

		alertDialogBuilder.setView(dialoglayout);
		alertDialogBuilder.setPositiveButton("OK", new PopupDismissListener(this));
		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}

	public void showProducts(ArrayList<ProductDetails> products) {
		productGrid = (GridView) rootView.findViewById(R.id.offroad_product_list);
		// A new adapter is built on each call, so the grid shows the list's contents at this
		// moment.
		ProductListAdapter productListAdapter = new ProductListAdapter(context,products);
		productGrid.setAdapter(productListAdapter);
		productListAdapter.notifyDataSetChanged();
		productGrid.setOnItemClickListener(new ProductItemClickListener(this));
	}

	public void loadProducts() {
		// When offline, nothing is requested and the grid keeps whatever it already showed, or
		// stays unbound on first load.
		if(!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to continue", Toast.LENGTH_LONG).show();
			return;
		}

		final Context finalContext = getActivity();

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("phone_number", AppUtils.getDeviceId());
		params.put("local_id", "Whfg_RTy_hen-TYUR");
		params.put("vehicle", vehicleFilter);
		params.put("category", categoryFilter);

		// The handler shows a progress dialog while the request runs and calls showProducts when
		// it finishes.
		ApiClient.get("getoffroadproducts.php", params, new ProductsResponseHandler(this, finalContext));
	}

}
