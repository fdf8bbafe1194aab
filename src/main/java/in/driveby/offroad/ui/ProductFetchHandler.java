/*
 * Downloads a JSON array of products for HomeFragment, rewrites the products table in offroad.db,
 * then shows the stored products. onStart opens the fragment's refresh dialog. onSuccess clears
 * the table and inserts one ProductDetails per array element. onFinish follows success or failure:
 * it closes the dialog, stores today's date under dateRefreshHomeProducts and reloads the
 * fragment's products list from the table. The fragment's products field is replaced there, so
 * other fragment code sees the fresh list once onFinish has run.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;
import android.widget.Toast;

import in.driveby.offroad.database.ProductDbHelper;
import in.driveby.offroad.model.ProductDetails;
import in.driveby.offroad.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductFetchHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * The fragment that owns refreshDialog, the context and the products list these callbacks
     * update.
     */
    final HomeFragment activity;
    private final Context context;

    ProductFetchHandler(HomeFragment fragment, Context context) {
        activity = fragment;
        this.context = context;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String res = new String(response);
        ProductDbHelper pdb = new ProductDbHelper(activity.context, "offroad.db", null, 1);
        // Clearing first means the table holds only this response; a JSON error midway keeps just
        // the rows inserted before it.
        pdb.clearProducts();
        try {
            JSONArray products_array = new JSONArray(res);
            for (int k = 0; k < products_array.length(); k++) {
                ProductDetails product = new ProductDetails();
                JSONObject row = products_array.getJSONObject(k);
                // Each JSON key is copied into the setter on its line as written; any missing key
                // throws JSONException and stops the loop.
                product.setSize(row.getString("category"));
                product.setWeight(row.getString("city"));
                product.setModel(row.getString("description"));
                product.setOrigin(row.getString("discount"));
                product.setBrand(row.getString("name"));
                product.setStock(row.getString("pic"));
                product.setName(row.getString("pid"));
                String tempPrice = row.getString("price");
                // A numeric price goes through AppUtils.formatCount; text that Double.parseDouble
                // rejects, such as "on request", is stored unchanged by the catch.
                try {
                    product.setMaterial(AppUtils.formatCount(Double.parseDouble(tempPrice)));
                } catch (Exception e) {
                    product.setMaterial(tempPrice);
                }
                product.setCategory(row.getString("seller"));
                product.setBarcode(row.getString("seller_phone"));
                product.setPrice(row.getString("sellercode"));
                product.setRating(row.getString("shipping"));
                product.setWarranty(row.getString("tax"));
                product.setColor(row.getString("vehicle"));
                pdb.insertProduct(product);
            }
        } catch (JSONException | ParseException e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        Toast.makeText(activity.context, "Network error. Please try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        // Stored on the fragment so onFinish() can dismiss it, and onFinish() relies on this having
        // run first.
        activity.refreshDialog = new ProgressDialog(context);
        activity.refreshDialog.setMessage("Fetching 4x4 Products...");
        activity.refreshDialog.setIndeterminate(false);
        activity.refreshDialog.setCancelable(true);
        activity.refreshDialog.setCanceledOnTouchOutside(false);
        activity.refreshDialog.show();
    }

    @Override
    public void onFinish() {
        activity.refreshDialog.dismiss();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.context.getApplicationContext());
        // Without preferences the existing products list is shown and the table is not read.
        if (prefs == null) {
            activity.showProducts(activity.products);
            return;
        }
        SharedPreferences.Editor prefsEdit = prefs.edit();
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String DateToStr = simpleDateFormat.format(currentDate);
        prefsEdit.putString("dateRefreshHomeProducts", DateToStr);
        prefsEdit.commit();
        ProductDbHelper pdb = new ProductDbHelper(activity.context, "offroad.db", null, 1);
        // The list is kept on the fragment before it is shown, so the field matches what was
        // drawn.
        activity.products = pdb.getAllProducts();
        activity.showProducts(activity.products);
    }

    @Override
    public void onRetry() {
    }
}
