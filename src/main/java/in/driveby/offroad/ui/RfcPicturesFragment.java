/*
 * Shows a grid of tagged photos from a paged JSON feed, and a popup with a larger image and
 * caption when one is tapped. Creating the view starts PicturesLoadTask, which runs fetchPictures
 * in the background to fill pictures and then binds the grid on the main thread. fetchPictures
 * reads pageUrl, which starts out equal to firstPageUrl. It stores the feed's next-page link in
 * nextUrl, but this class never reads that value.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.model.PostalAddress;

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class RfcPicturesFragment extends ClickableFragment {
	
	String nextUrl;
	String dbResult;
	String pageUrl;
	String firstPageUrl;
	
	Context context;
	
	View rootView;
	ProgressDialog progressDialog;
	
	GridView gridView;
	ArrayList<PostalAddress> pictures;
	
	public RfcPicturesFragment() {
		this.dbResult = "";
		this.firstPageUrl = "https://api.instagram.com/v1/tags/rfcindia/media/recent?client_id=YOUR_INSTAGRAM_CLIENT_ID";
		this.pageUrl = "https://api.instagram.com/v1/tags/rfcindia/media/recent?client_id=YOUR_INSTAGRAM_CLIENT_ID";
		this.nextUrl = "";
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.rfc_picture_view, null);
		this.context = this.getActivity();
		// The list is created before the task starts, because fetchPictures appends to it and
		// onPostExecute reads its size.
		this.pictures = new ArrayList<PostalAddress>();
		this.gridView = (GridView) this.rootView.findViewById(R.id.rfc_instagram_pics);
		
		new PicturesLoadTask(this).execute();
		return rootView;
	}
	
	public void showPictureDialog(PostalAddress picture, View adapterView) {
		AlertDialog.Builder imageInfoDialog = new AlertDialog.Builder(this.getActivity());
		// The popup layout is inflated against the tapped cell's layout_root view, looked up
		// inside that cell.
		View layoutInflater = this.getActivity().getLayoutInflater().inflate(R.layout.rfc_picture_popup, (ViewGroup) adapterView.findViewById(R.id.layout_root));
		
		ImageView largePic = (ImageView) layoutInflater.findViewById(R.id.rfc_fullimage);
		TextView likesView = (TextView) layoutInflater.findViewById(R.id.rfc_picturetag);
		
		likesView.setText(picture.getCaption());
		
		// Removing the size segment changes the thumbnail address. For example, .../s150x150/a.jpg
		// becomes .../a.jpg, which is loaded into the large view.
		String pictureUrl = picture.getThumbnailUrl().replace("s150x150/", "");
		
		// An empty address loads a bundled placeholder image instead. Either way, offroad_2 is
		// shown while the image loads.
		if (pictureUrl != null && pictureUrl.length() >= 1) {
			Picasso.with(context).load(pictureUrl).placeholder(R.drawable.offroad_2).into(largePic);
		}
		else {
			Picasso.with(context).load(R.drawable.offroad_placeholder).placeholder(R.drawable.offroad_2).into(largePic);
		}
		
		imageInfoDialog.setView(layoutInflater);
		imageInfoDialog.setPositiveButton("OK", new DismissClickListener(this));
		imageInfoDialog.create();
		// Calling show on the builder creates and displays a new dialog. The OK button closes it
		// through DismissClickListener.
		imageInfoDialog.show();
	}
	
	public void fetchPictures() {
		try {
			URL url = new URL(this.pageUrl);
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			
			// Each line read is parsed as one complete JSON object, so a body spread over several
			// lines would fail to parse.
			BufferedReader rd = new BufferedReader(new InputStreamReader(https.getInputStream()));
			String payload;
			
			while ((payload = rd.readLine()) != null) {
				JSONObject jObject = new JSONObject(payload);
				// Every object must have pagination.next_url. Without it, a JSONException ends the
				// fetch before any items from that object are added.
				this.nextUrl = jObject.getJSONObject("pagination").getString("next_url");
				JSONArray jArray = jObject.getJSONArray("data");
				
				for (int i = 0; i < jArray.length(); i++) {
					PostalAddress rfcPicture = new PostalAddress();
					JSONObject jobj = (JSONObject) jArray.get(i);
					
					JSONObject image = jobj.getJSONObject("images").getJSONObject("thumbnail");
					JSONObject likes = jobj.getJSONObject("likes");
					JSONObject uploader = jobj.getJSONObject("user");
					// A post whose "caption" is missing or JSON null gets an empty caption.
					JSONObject caption = jobj.optJSONObject("caption");
					
					rfcPicture.setThumbnailUrl(image.getString("url"));
					
					String likesCount = likes.getString("count");
					
					// The count is trimmed only for the comparison, and the raw text is used in
					// the label. For example, "0" becomes " ", "1" becomes "1 like" and "12"
					// becomes "12 likes".
					if (likesCount.trim().equalsIgnoreCase("0")) {
						rfcPicture.setLikes(" ");
					}
					else if (likesCount.trim().equalsIgnoreCase("1")) {
						rfcPicture.setLikes(likes.getString("count") + " like");
					}
					else {
						rfcPicture.setLikes(likes.getString("count") + " likes");
					}
					
					rfcPicture.setUploader(uploader.getString("username"));
					rfcPicture.setUploaderPicture(uploader.getString("profile_picture"));
					
					rfcPicture.setCaption(caption == null ? "" : caption.getString("text"));
					
					this.pictures.add(rfcPicture);
				}
			}
		}
		catch (MalformedURLException muEx) {
			muEx.printStackTrace();
		}
		catch (IOException ioEx) {
			ioEx.printStackTrace();
		}
		catch (JSONException jEx) {
			jEx.printStackTrace();
		}
	}
}
