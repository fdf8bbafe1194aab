/*
 * Dismisses the dialog whose button was pressed, for the OK button of the schedule day popup in
 * RfcScheduleFragment.
 */
package in.driveby.offroad.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener 
{
	final RfcScheduleFragment fragment;
	
	DialogDismissListener(RfcScheduleFragment fragment) {
		 this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
