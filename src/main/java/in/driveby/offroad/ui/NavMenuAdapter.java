/*
 * Supplies rows for a navigation list from NavItem objects. It picks one of four row layouts from
 * the item's type string and treats any other type as a section header. getItemViewType and
 * getView must agree on that mapping so that the list recycles a row only into an item with the
 * same layout. Item rows reuse the convertView handed in, while section rows are inflated fresh
 * through newSectionView each time.
 */
package in.driveby.offroad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.model.NavItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class NavMenuAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<NavItem> items;

	public NavMenuAdapter(Context context, ArrayList<NavItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Always inflates a new left_nav_section row and ignores the convertView passed in. It then
	 * sets the label through a holder stored as the view's tag and read straight back.
	 */
	public View newSectionView(View convertView, ViewGroup parent,NavItem navigationItem) 
	{
		//Initialize elements from XML
		convertView = LayoutInflater.from(context).inflate(R.layout.left_nav_section, null);
		TextView label=(TextView) convertView.findViewById(R.id.navmenusection_label);
		//Initializes and creates the view holder.
		NavMenuViewHolder viewHolder = new NavMenuViewHolder(this);
		viewHolder.label = label;
		convertView.setTag(viewHolder);
		//Update the TextView
		viewHolder =  (NavMenuViewHolder) convertView.getTag();
		viewHolder.label.setText(navigationItem.getLabel());
		return convertView;
	}


	public NavItem getNavItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getNavItem(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Positions double as ids, so an item's id changes if the list is reordered.
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		// There are four named item types plus the fallback section type, matching the values 0 to
		// 4 that getItemViewType returns.
		return 5;
	}

	// One view type per row layout, so the list hands back only rows of the same layout
	@Override
	public int getItemViewType(int position) {
		// Example: a type of "sub-item" upper-cases to "SUB-ITEM", which is index 1. "section" is
		// not in the list, so indexOf gives -1 and the row maps to type 4.
		int type = Arrays.asList("ITEM", "SUB-ITEM", "RFC-ITEM", "RFCSUB-ITEM").indexOf(getNavItem(position).getType().toUpperCase(Locale.ROOT));
		return type < 0 ? 4 : type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// check the type of item and
		// initialize the view accordingly
		View view;
		NavItem navitem = getNavItem(position);
		// Types compare case-insensitively, as in getItemViewType, so "item" and "ITEM" get the
		// same layout and the same view type.
		if (navitem.getType().equalsIgnoreCase("ITEM")) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.left_nav_item, null);
			}
			// proceed to set the text on the "view"
			TextView tv = (TextView) convertView.findViewById(R.id.navmenutem);
			// If the recycled row holds no navmenutem view, a fresh layout is inflated and its
			// root is used as the TextView.
			if (tv == null) {
				tv = (TextView) LayoutInflater.from(context).inflate(R.layout.left_nav_item, null);
			} 
			// The row handed back to the list is this TextView, not convertView.
			view = tv;
			tv.setText(getNavItem(position).getLabel());
			tv.setCompoundDrawablesWithIntrinsicBounds(getNavItem(position).getIcon(), 0, 0, 0);
		}
		else if (navitem.getType().equalsIgnoreCase("SUB-ITEM")) {
			if( convertView == null ) {
				convertView = LayoutInflater.from(context).inflate(R.layout.left_nav_item_l1, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.navmenutem);
			if (tv == null) {
				tv = (TextView) LayoutInflater.from(context).inflate(R.layout.left_nav_item_l1, null);
			}
			view = tv;
			tv.setText(getNavItem(position).getLabel());
			tv.setCompoundDrawablesWithIntrinsicBounds(getNavItem(position).getIcon(), 0, 0, 0);
		} 
		else if (navitem.getType().equalsIgnoreCase("RFC-ITEM")) {
			if( convertView == null ) {
				convertView = LayoutInflater.from(context).inflate(R.layout.left_nav_item_rfc, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.navmenutem);
			if (tv == null) {
				tv = (TextView) LayoutInflater.from(context).inflate(R.layout.left_nav_item_rfc, null);
			} 
			view = tv;
			tv.setText(getNavItem(position).getLabel());
			tv.setCompoundDrawablesWithIntrinsicBounds(getNavItem(position).getIcon(), 0, 0, 0);
		}
		else if (navitem.getType().equalsIgnoreCase("RFCSUB-ITEM")) {
			if( convertView == null ) {
				convertView = LayoutInflater.from(context).inflate(R.layout.left_nav_item_l1_rfc, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.navmenutem);
			if (tv == null) {
				tv = (TextView) LayoutInflater.from(context).inflate(R.layout.left_nav_item_l1_rfc, null);
			}
			view = tv;
			tv.setText(getNavItem(position).getLabel());
			tv.setCompoundDrawablesWithIntrinsicBounds(getNavItem(position).getIcon(), 0, 0, 0);
		}
		else {
			view = newSectionView(convertView, parent, navitem);
		}
		return view;
	}

}
