package in.driveby.offroad.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs submitAd off the main thread and shows the owner's progress dialog meanwhile.
 */
class AdSubmitTask extends AsyncTask<String, Void, String> {

	final AddClassifiedFragment owner;

	AdSubmitTask(final AddClassifiedFragment this$0) {
		this.owner = this$0;
	}

	@Override
	public void onPreExecute() {
		this.owner.progressDialog = ProgressDialog.show(this.owner.context, "", "Submitting your ad...");
	}

	protected String doInBackground(String... params) {
		this.owner.submitAd();
		return "";
	}

	protected void onPostExecute(String result) {
		this.owner.progressDialog.dismiss();
	}
}
