/*
 * Downloads a JSON array of news entries for HomeFragment, replaces the news table in offroad.db
 * with it, then shows the stored rows. The HTTP library calls onStart first, which opens a
 * progress dialog on the fragment. It then calls onSuccess or onFailure, and finally onFinish,
 * which closes that dialog, records today's date under dateRefreshOffroadNews and hands the
 * table's rows to the fragment. The fragment and the database are the shared state; this handler
 * keeps no list of its own.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;
import android.widget.Toast;

import in.driveby.offroad.database.NewsDbHelper;
import in.driveby.offroad.model.MetricItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsFetchHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * The fragment whose dialog, context and news list these callbacks read and write.
     */
    final HomeFragment activity;
    private final Context context;

    NewsFetchHandler(HomeFragment fragment, Context context) {
        activity = fragment;
        this.context = context;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String res = new String(response);
        NewsDbHelper ndb = new NewsDbHelper(activity.context, "offroad.db", null, 1);
        // The table is emptied before parsing, so a JSON error leaves only the entries inserted
        // before it.
        ndb.clearNews();
        try {
            JSONArray news_array = new JSONArray(res);
            for (int k = 0; k < news_array.length(); k++) {
                MetricItem news = new MetricItem();
                JSONObject row = news_array.getJSONObject(k);
                // Each element must have homenews_text and homenews_date strings; a missing key
                // throws and ends the loop.
                news.setText(row.getString("homenews_text"));
                news.setDate(row.getString("homenews_date"));
                ndb.insertNews(news);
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
        // Kept on the fragment because onFinish() dismisses it, and onFinish() assumes this has
        // already run.
        activity.progressDialog = new ProgressDialog(context);
        activity.progressDialog.setMessage("Fetching OffRoad News...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
        // onFinish follows both onSuccess and onFailure, so the date is written and the table
        // shown after either one.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.context.getApplicationContext());
        if (prefs == null) {
            // Without preferences the fragment's own news list is shown, and neither the date nor
            // the table is touched.
            activity.showNews(activity.news);
            return;
        }
        SharedPreferences.Editor prefsEdit = prefs.edit();
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String DateToStr = simpleDateFormat.format(currentDate);
        prefsEdit.putString("dateRefreshOffroadNews", DateToStr);
        prefsEdit.commit();
        NewsDbHelper ndb = new NewsDbHelper(activity.context, "offroad.db", null, 1);
        activity.showNews(ndb.getNews());
    }

    @Override
    public void onRetry() {
    }
}
