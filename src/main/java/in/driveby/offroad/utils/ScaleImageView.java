/*
 * An ImageView that derives a zero-sized side from the drawable's aspect ratio and the other,
 * given side.
 */
package in.driveby.offroad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();
            // With no drawable the view takes no space.
            if (d == null) {
                setMeasuredDimension(0, 0);
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (height == 0 && width == 0) {
                setMeasuredDimension(width, height);
            } else if (height == 0) {
                // Height follows width in proportion, with integer division: a 200x100 drawable at
                // width 400 gives height 200.
                setMeasuredDimension(width, (d.getIntrinsicHeight() * width) / d.getIntrinsicWidth());
            } else if (width == 0) {
                setMeasuredDimension((d.getIntrinsicWidth() * height) / d.getIntrinsicHeight(), height);
            } else {
                setMeasuredDimension(width, height);
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
