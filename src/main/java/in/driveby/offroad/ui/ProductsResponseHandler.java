/*
 * Receives the product list request sent by ProductsFragment.loadProducts and writes into that
 * fragment's fields. onStart opens a progress dialog, onSuccess refills the products list from a
 * JSON array, and onFinish closes the dialog and rebinds the grid. The loopj handler calls
 * onFinish after onSuccess or onFailure, so the grid is also rebound after a failed request,
 * showing the list unchanged.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import in.driveby.offroad.model.ProductDetails;
import in.driveby.offroad.utils.AppUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ProductsFragment owner;
	private final Context context;

	ProductsResponseHandler(ProductsFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	// Success callback: parses the product list from the response body
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String serverResponse = new String(responseBody);

		// The list is cleared before parsing. If the body is not a JSON array the list stays
		// empty, and if an element fails to parse, the items before it are kept.
		owner.products.clear();

		try {
			JSONArray jsonResponse = new JSONArray(
					serverResponse);

			for (int i = 0; i < jsonResponse.length(); i++) {

				ProductDetails productDetailsObj = new ProductDetails();
				JSONObject jObj = jsonResponse.getJSONObject(i);
				// JSON keys are stored under differently named setters. showProductPopup reads
				// them back through the matching getters, so a key's setter and getter must change
				// together.
				productDetailsObj.setSize(jObj.getString("category"));
				productDetailsObj.setWeight(jObj.getString("city"));
				productDetailsObj.setModel( jObj.getString("description"));
				productDetailsObj.setOrigin(jObj.getString("discount"));
				productDetailsObj.setBrand(jObj.getString("name"));
				productDetailsObj.setStock(jObj.getString("pic"));
				productDetailsObj.setName(jObj.getString("pid"));

				String price = jObj.getString("price");
				try {
					// A non-numeric price such as "N/A" makes parseDouble throw, and the raw
					// string is kept.
					price = AppUtils.formatCount(Double.parseDouble(price));
				}
				catch(Exception e){ 

				}
				productDetailsObj.setMaterial(price);
				productDetailsObj.setCategory(jObj.getString("seller"));
				productDetailsObj.setBarcode(jObj.getString("seller_phone"));
				productDetailsObj.setPrice(jObj.getString("sellercode"));
				productDetailsObj.setRating(jObj.getString("shipping"));
				productDetailsObj.setWarranty(jObj.getString("tax"));
				productDetailsObj.setColor(jObj.getString("vehicle"));

				owner.products.add(productDetailsObj);
			}
		} catch (JSONException | ParseException je) {
		}
	}

	// Failure callback
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// This uses the context the fragment stored in onCreateView, while onStart builds its
		// dialog with the context given to this handler.
		Toast.makeText(owner.context, "Network error. Please try again",
				Toast.LENGTH_LONG).show();
	}

	// Request started: show the progress dialog
	@Override
	public void onStart() {
		// Each request makes a new dialog, and onFinish() dismisses whichever one is current.
		owner.progressDialog = new ProgressDialog(context); 
		owner.progressDialog.setMessage("Fetching 4x4 Products...");
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.show();
	}

	// Request finished: hide the dialog and show the products
	@Override
	public void onFinish() {
		owner.progressDialog.dismiss();
		owner.showProducts(owner.products);
	}


	@Override
	public void onProgress(int bytesWritten, int totalSize) {}
	@Override
	public void onRetry() {}

}
