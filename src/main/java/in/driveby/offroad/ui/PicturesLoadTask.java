/*
 * Loads pictures off the main thread. onPreExecute shows a progress dialog, doInBackground fills
 * the fragment's shared pictures list, and onPostExecute dismisses the dialog and binds the grid.
 * The returned string carries no data; the results pass through the list.
 */
package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import in.driveby.offroad.utils.PictureGridAdapter;

public class PicturesLoadTask extends AsyncTask<String, Void, String> {

	final RfcPicturesFragment owner;
	
	protected PicturesLoadTask(final RfcPicturesFragment owner) {
		this.owner = owner;
	}
	
	protected String doInBackground(String... loadPictures) {
		this.owner.fetchPictures();
		return "";
	}
	
	protected void onPostExecute(String showResults) {
		this.owner.progressDialog.dismiss();
		
		// With no pictures, the grid gets no adapter and no click listener, so it stays blank.
		if (this.owner.pictures.size() != 0) {
			this.owner.gridView.setAdapter(new PictureGridAdapter(this.owner.context, this.owner.pictures));
			this.owner.gridView.setOnItemClickListener(new PictureItemClickListener(this));
		}
	}
	
	@Override
	public void onPreExecute() {
		this.owner.progressDialog = new ProgressDialog(this.owner.context);
		this.owner.progressDialog.setMessage("Fetching RFC Pictures...");
		this.owner.progressDialog.setIndeterminate(false);
		this.owner.progressDialog.setCancelable(true);
		this.owner.progressDialog.setCanceledOnTouchOutside(false);
		this.owner.progressDialog.show();
	}
}
