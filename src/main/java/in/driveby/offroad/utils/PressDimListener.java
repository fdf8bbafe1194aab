/*
 * Dims a view's background while it is pressed and restores full opacity on release or cancel,
 * without consuming the touch.
 */
package in.driveby.offroad.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class PressDimListener implements View.OnTouchListener{

        @Override 
        public boolean onTouch(View v, MotionEvent event)
        {   
            if (event.getAction() == MotionEvent.ACTION_DOWN) 
            {
                Drawable background = v.getBackground();
                // mutate gives this view its own drawable state, so the alpha change does not
                // reach other views that share the same resource.
                background.mutate(); 
                background.setAlpha(150);
                v.setBackgroundDrawable(background);
            } 
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                Drawable background = v.getBackground();
                background.setAlpha(255);
                v.setBackgroundDrawable(background);                
            }
            return false;
        }
        
}
