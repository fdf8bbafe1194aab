/*
 * Holds the label view of a section row; NavMenuAdapter.newSectionView stores it as that row's
 * tag.
 */
package in.driveby.offroad.ui;

import android.widget.TextView;

class NavMenuViewHolder {
	final NavMenuAdapter adapter;
	TextView label;

	NavMenuViewHolder(NavMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
