package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Runs submitAd off the main thread and shows the owner's progress dialog meanwhile; a post that
 * fails ends in a toast.
 */
class AdSubmitTask extends AsyncTask<String, Void, String> {

	final AddClassifiedFragment owner;

	AdSubmitTask(final AddClassifiedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPreExecute() {
		this.owner.progressDialog = ProgressDialog.show(this.owner.context, "", "Submitting your ad...");
	}

	protected String doInBackground(String... params) {
		return this.owner.submitAd() ? "" : null;
	}

	protected void onPostExecute(String result) {
		this.owner.progressDialog.dismiss();
		if (result == null) Toast.makeText(this.owner.context, "Network error. Please try again", Toast.LENGTH_LONG).show();
	}
}
