/*
 * Opens the detail popup for a tapped grid cell, using the picture at the same index in the
 * fragment's pictures list. This relies on grid positions matching list positions.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
	
	final PicturesLoadTask owner;
	
	PictureItemClickListener(final PicturesLoadTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parentMenu, final View adapterView, final int index, final long id) {
		this.owner.owner.showPictureDialog(this.owner.owner.pictures.get(index), adapterView);
	}
}
