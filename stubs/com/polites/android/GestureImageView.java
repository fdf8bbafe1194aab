package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the pinch-zoom image view com.polites.android.GestureImageView, which no
 * registry serves: a plain ImageView that layout inflation can build, without the zoom.
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
