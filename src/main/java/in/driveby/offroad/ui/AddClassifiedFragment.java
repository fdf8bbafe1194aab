/*
 * Lets a user build a classified ad from up to four pictures and five text fields, then post it as
 * a multipart request. Each of the four image views gets its own slot listener, and
 * onActivityResult files the picked image under the slot named by imageSlot, storing its file path
 * and showing a preview. validateAndSubmit checks those paths and the text views, copies the text
 * into the ad fields, and hands off to an AdSubmitTask. submitAd reads the same path and ad
 * fields, so they must be filled before it runs.
 */
package in.driveby.offroad.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.utils.AppUtils;

public class AddClassifiedFragment extends ClickableFragment {

	View rootView;
	Context context;
	ProgressDialog progressDialog;
	/**
	 * Request code that onActivityResult matches before it treats a result as an image pick. It is
	 * static and not final, so all instances share it.
	 */
	static int pickImageRequest = 1;
	/**
	 * Preview of the most recent pick, replaced on each decode.
	 */
	Bitmap bitmap;
	/**
	 * File path of the most recent pick, copied into exactly one slot field.
	 */
	String selectedPath;
	
	ImageView pic1View, pic2View, pic3View, pic4View;
	Button addButton;
	/**
	 * An empty string means the slot has no pick. submitAd attaches a slot only when its path is
	 * longer than 5 characters.
	 */
	String image1Path = "", image2Path = "", image3Path = "", image4Path = "";
	/**
	 * These hold the typed values only after validateAndSubmit has passed every check, and
	 * submitAd sends whatever they hold.
	 */
	String adTitle = "", adPrice = "", location = "", sellerName = "", sellerPhone = "";
	/**
	 * Names the slot, "1" to "4", that the next picked image fills. It starts at "1", so a result
	 * arriving before any slot is chosen goes into the first slot.
	 */
	String imageSlot = "1";
	
	/**
	 * Builds a multipart POST from the chosen images and the saved form fields, and blocks until
	 * the response has been read. Returns whether the server took the ad (status 200); an
	 * exception is logged and returns false.
	 */
	final boolean submitAd()
	{
		try
		{
			// A new client is made for each call. execute blocks, so this must run off the main
			// thread, where Android refuses network calls.
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://classifieds.example/api/addoffroadclassified.php");

			MultipartEntity entity = new MultipartEntity();
			// Each slot keeps its own part name, so a skipped slot leaves a gap rather than
			// shifting later images. For example, picks in slots 2 and 4 send only img_two and
			// img_four.
			if(image1Path.length() > 5)
			{
				File imageFile = new File(image1Path);
				entity.addPart("img_one", new FileBody(imageFile));
			}
			if(image2Path.length() > 5)
			{
				File imageFile = new File(image2Path);
				entity.addPart("img_two", new FileBody(imageFile));
			}
			if(image3Path.length() > 5)
			{
				File imageFile = new File(image3Path);
				entity.addPart("img_three", new FileBody(imageFile));
			}
			if(image4Path.length() > 5)
			{
				File imageFile = new File(image4Path);
				entity.addPart("img_four", new FileBody(imageFile));
			}
	        // The device id from AppUtils goes under phone_number. The seller's typed number is
	        // sent separately as phone.
	        entity.addPart("phone_number", new StringBody(AppUtils.getDeviceId()));
			entity.addPart("local_id", new StringBody("Whfg_RTy_hen-TYUR"));
	        entity.addPart("title", new StringBody(adTitle));
	        entity.addPart("price", new StringBody(adPrice));
	        entity.addPart("city", new StringBody(location));
	        entity.addPart("name", new StringBody(sellerName));
	        entity.addPart("phone", new StringBody(sellerPhone));

		    httpPost.setEntity(entity);

		    HttpResponse response = client.execute(httpPost);
		    HttpEntity httpEntity = response.getEntity();
		    // Reading the body consumes the entity. Only the status code decides the return value.
		    String responseString = EntityUtils.toString(httpEntity);
		    // Any other status, even another 2xx code such as 201, counts as failure.
		    return response.getStatusLine().getStatusCode() == 200;
		}catch(Exception e) {
		    Log.e("Debug", "error: " + e.getMessage(), e);
		    return false;
		}    
	}
	
	// creates the fragment view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent, so no layout params come from the container. rootView is kept
		// because validateAndSubmit looks up the text fields through it later.
		rootView = inflater.inflate(R.layout.addclassifieds, null);
		// Cached for the toasts in onActivityResult and validateAndSubmit.
		context =  getActivity();
		addButton = (Button)rootView.findViewById(R.id.add_button);
		addButton.setOnClickListener(new RetryClickListener(this));
		pic1View = (ImageView)rootView.findViewById(R.id.classpic1);
		pic2View = (ImageView)rootView.findViewById(R.id.classpic2);
		pic3View = (ImageView)rootView.findViewById(R.id.classpic3);
		pic4View = (ImageView)rootView.findViewById(R.id.classpic4);
		// Each image view gets a distinct listener class, one per slot.
		pic1View.setOnClickListener(new ImageSlot1ClickListener(this));
		pic2View.setOnClickListener(new ImageSlot2ClickListener(this));
		pic3View.setOnClickListener(new ImageSlot3ClickListener(this));
		pic4View.setOnClickListener(new ImageSlot4ClickListener(this));
		return rootView;
	}
	
	// receives the image picked for the current slot
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
     {
     super.onActivityResult(requestCode, resultCode, data);
     try
     {
       // A different request code, a cancelled pick and a null intent all fall to the "Please pick
       // an image" toast.
       if (requestCode == pickImageRequest && resultCode == Activity.RESULT_OK && data != null)
       {
          
    	   Uri selectedImageUri = data.getData();
           // Only the DATA column is requested, which holds the image's file path. If the query
           // returns null or no row, the exception lands in the catch below and no slot changes.
           String[] projection = { MediaColumns.DATA };
           Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null,null);
           cursor.moveToFirst();
           int columnIndex = cursor.getColumnIndex(projection[0]);
           selectedPath = cursor.getString(columnIndex);

           // The cursor is closed before decoding, since only the path string is needed from here
           // on.
           cursor.close();
           
           // Only the slot named by imageSlot gets the new path and preview. The other slots keep
           // their earlier picks. The bitmap is decoded at full size; one too large for memory ends
           // in the catch toast, its path kept.
           if(imageSlot.equalsIgnoreCase("1"))
           {
        	   image1Path = selectedPath;
        	// now get the bitmap of the path
               bitmap = BitmapFactory.decodeFile(selectedPath);
               pic1View.setImageBitmap(bitmap);
           }
           if(imageSlot.equalsIgnoreCase("2"))
           {
        	   image2Path = selectedPath;
        	// now get the bitmap of the path
               bitmap = BitmapFactory.decodeFile(selectedPath);
               pic2View.setImageBitmap(bitmap);
           }
           if(imageSlot.equalsIgnoreCase("3"))
           {
        	   image3Path = selectedPath;
        	// now get the bitmap of the path
               bitmap = BitmapFactory.decodeFile(selectedPath);
               pic3View.setImageBitmap(bitmap);
           }
           if(imageSlot.equalsIgnoreCase("4"))
           {
        	   image4Path = selectedPath;
        	// now get the bitmap of the path
               bitmap = BitmapFactory.decodeFile(selectedPath);
               pic4View.setImageBitmap(bitmap);
           }
           
       } else {
             // This also shows for results that are not image picks, because the request code is
             // part of the same test.
             Toast.makeText(context, "Please pick an image", Toast.LENGTH_LONG).show();
      }
     }
     catch(Exception | OutOfMemoryError e)
     {
    	 // The toast appends the exception's toString, so an OutOfMemoryError from a large bitmap
    	 // shows its class name here.
    	 Toast.makeText(context, "Something went wrong"+e.toString(), Toast.LENGTH_LONG).show();
     }
    }
	
	/**
	 * The checks run in order, and the first failure shows its toast and stops, with nothing
	 * stored. For example, with one image and a 9-character title, the title toast appears even if
	 * every later field is empty.
	 */
	protected void validateAndSubmit()
	{
		TextView titleView = (TextView)rootView.findViewById(R.id.ad_title);
		TextView priceView = (TextView)rootView.findViewById(R.id.ad_price);
		TextView locView = (TextView)rootView.findViewById(R.id.ad_location);
		TextView nameView = (TextView)rootView.findViewById(R.id.ad_yourname);
		TextView phoneView = (TextView)rootView.findViewById(R.id.ad_yourphone);
		
		// Passing needs at least one slot path of length 5 or more.
		if(image1Path.length() < 5 && image2Path.length() < 5 && image3Path.length() < 5 && image4Path.length() < 5)
		{
			Toast.makeText(context, "You need to add at least one image of the product you are selling", Toast.LENGTH_SHORT).show();
		}else if (titleView.getText() == null || titleView.getText().length() < 10)
		{
			Toast.makeText(context, "Title of minimum 10 characters is mandatory", Toast.LENGTH_SHORT).show();
		}else if (priceView.getText() == null || priceView.getText().length() < 3)
		{
			Toast.makeText(context, "Price is mandatory", Toast.LENGTH_SHORT).show();
		}else if (locView.getText() == null || locView.getText().length() < 5)
		{
			Toast.makeText(context, "Your location of minimum 5 characters is mandatory", Toast.LENGTH_SHORT).show();
		}else if (nameView.getText() == null || nameView.getText().length() < 5)
		{
			Toast.makeText(context, "Your name of minimum 5 characters is mandatory", Toast.LENGTH_SHORT).show();
		}else if (phoneView.getText() == null || phoneView.getText().length() < 10)
		{
			Toast.makeText(context, "Valid phone number of minimum 10 characters is mandatory", Toast.LENGTH_SHORT).show();
		}else{
			// The network is checked only after every field passes, so offline users still see
			// validation messages first.
			if(!AppUtils.isNetworkAvailable(context))
			{
				Toast.makeText(getActivity(), "Please enable Wi-Fi/Data to submit your ad", Toast.LENGTH_LONG).show();
			} else {
				// The ad fields are assigned only here, so submitAd never sees unvalidated text.
				// Each value is a String snapshot taken at this moment.
				adTitle = String.valueOf(titleView.getText());
				adPrice = String.valueOf(priceView.getText());
				sellerName = String.valueOf(nameView.getText());
				location = String.valueOf(locView.getText());
				sellerPhone = String.valueOf(phoneView.getText());
				// A new AdSubmitTask is built for each submit attempt.
				AdSubmitTask submitTask = new AdSubmitTask(this);
				submitTask.execute("hello");
				
			}
		}
	}
	
}
