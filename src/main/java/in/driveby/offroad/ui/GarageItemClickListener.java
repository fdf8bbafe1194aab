/*
 * Opens the details dialog for a tapped garage row. The row's index is looked up in the list given
 * at construction, which must be the list the adapter displays.
 */
package in.driveby.offroad.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import in.driveby.offroad.model.ArticleInfo;

class GarageItemClickListener implements AdapterView.OnItemClickListener {
	final GarageFragment owner;
	private final ArrayList garages;
	GarageItemClickListener(final GarageFragment owner, final ArrayList garages) {
		this.owner = owner;
		this.garages = garages;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int index,
			final long id) {
		owner.showGarageDetails((ArticleInfo) this.garages.get(index), view);
	}
}
