/*
 * Turns vertical swipes on a tips screen into steps through tips in a local database, wrapping at
 * both ends. onTouch records the down point and compares it with the up point, and a move of more
 * than 200 pixels picks a direction. The current tip's id is kept as a String in the tag of the
 * tips_id view. Both swipe handlers read that id, step it, write it back and then fill in the
 * heading, text, category label and picture.
 */
package in.driveby.offroad.utils;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import in.driveby.offroad.R;
import in.driveby.offroad.base.ClickableFragment;
import in.driveby.offroad.database.TipsDatabaseHelper;
import in.driveby.offroad.model.Tip;

public class TipsSwipeListener implements View.OnTouchListener{

    /**
     * Coordinates of the latest down and up events; they match only between a down event and the
     * up event that follows it.
     */
    private float downX, downY, upX, upY;
    ClickableFragment host;
    View rootView;
    
    public TipsSwipeListener(ClickableFragment f, View view) {
        host = f;
        rootView = view;
    }

    // horizontal swipes have no action
    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    // show the next tip, wrapping around to the first one
    public void onSwipeUp() {
        TextView dbId = (TextView) rootView.findViewById(R.id.tips_id); 
        // The tag must hold a numeric String, or the cast or the parse throws.
        int recId = Integer.parseInt((String)dbId.getTag())+1;
        TipsDatabaseHelper dbh = new TipsDatabaseHelper(host.getContext(), "offroad.db", null, 1);  // get the new item
        Tip tip = dbh.findTip(String.valueOf(recId));
        // No tip at the next id means the end has been passed, so the first tip is shown.
        if (tip == null)
            tip = dbh.findTip(String.valueOf("1"));
            
        // The new id goes back into the tag so the next swipe steps on from this tip.
        dbId.setTag(tip.getId());                    // load the details of the new item
        ((TextView) rootView.findViewById(R.id.tips_heading)).setText(tip.getHeading());
        ((TextView) rootView.findViewById(R.id.tips_text)).setText(Html.fromHtml(tip.getText()));
        TextView catView = (TextView) rootView.findViewById(R.id.otr_tips_Label);
        catView.setText("OffRoad Tips: "  + tip.getCategory());

        ScaleImageView pictureView = (ScaleImageView) rootView.findViewById(R.id.tips_picture);
        // getIdentifier returns 0 when no drawable named getfromserver is bundled, and then the
        // picture comes from the server; otherwise the bundled drawable serves as both image and
        // placeholder.
        int defaultResourceId = host.getResources().getIdentifier("getfromserver", "drawable", host.getContext().getPackageName());
        if (defaultResourceId != 0)
            com.squareup.picasso.Picasso.with(host.getContext()).load(defaultResourceId).placeholder(defaultResourceId).into(pictureView);
        else
            com.squareup.picasso.Picasso.with(host.getContext()).load("http://trailguide.example/offroad_tips/"+tip.getImage()).placeholder(R.drawable.offroad_2).into(pictureView);

    }

    // show the previous tip, wrapping around to the last one
    public void onSwipeDown() {
        TextView dbId = (TextView) rootView.findViewById(R.id.tips_id); 
        String oldId = (String)dbId.getTag(); 
        TipsDatabaseHelper dbh = new TipsDatabaseHelper(host.getContext(), "offroad.db", null, 1);  // get the new item
        Tip tip = null;
        int recId = Integer.parseInt(oldId) - 1;
        // At id 1 the list wraps to the highest id in the database; otherwise the previous id is
        // looked up.
        if (oldId.equalsIgnoreCase("1"))
            tip = dbh.findTip(String.valueOf(dbh.getMaxTipId()));
        else
            tip = dbh.findTip(String.valueOf(recId));

        dbId.setTag(tip.getId());                    // load the details of the new item
        ((TextView) rootView.findViewById(R.id.tips_heading)).setText(tip.getHeading());
        ((TextView) rootView.findViewById(R.id.tips_text)).setText(Html.fromHtml(tip.getText()));
        TextView catView = (TextView) rootView.findViewById(R.id.otr_tips_Label);
        catView.setText("OffRoad Tips: "  + tip.getCategory());

        ScaleImageView pictureView = (ScaleImageView) rootView.findViewById(R.id.tips_picture);
        int defaultResourceId = host.getResources().getIdentifier("getfromserver", "drawable", host.getContext().getPackageName());
        if (defaultResourceId != 0)
            com.squareup.picasso.Picasso.with(host.getContext()).load(defaultResourceId).placeholder(defaultResourceId).into(pictureView);
        else
            com.squareup.picasso.Picasso.with(host.getContext()).load("http://trailguide.example/offroad_tips/"+tip.getImage()).placeholder(R.drawable.offroad_2).into(pictureView);
    }

    @Override 
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean retVal ;
        switch(event.getAction())
        {
            // Returning true for the down event keeps the following up event coming to this
            // listener.
            case MotionEvent.ACTION_DOWN:
            {
                downX = event.getX();
                downY = event.getY();
                retVal = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                upX = event.getX();
                upY = event.getY();

                // Deltas are down minus up, so a positive deltaX means the finger moved left and a
                // positive deltaY means it moved up; for example, a down at y 900 and an up at y
                // 600 give 300 and call onSwipeUp.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if(Math.abs(deltaX) > 200)
                {
                    // left or right
                    if(deltaX < 0) { 
                        // The horizontal test runs first, so a diagonal move past 200 on both axes
                        // counts as horizontal; that does nothing, but the event is still
                        // consumed.
                        this.onSwipeRight(); 
                        retVal =  true; 
                        break;
                    }
                    if(deltaX > 0) { 
                        this.onSwipeLeft(); 
                        retVal =  true; 
                        break;
                    }
                }

                // swipe vertical?
                if (Math.abs(deltaY) > 200)
                {
                    // top or down
                    if (deltaY < 0) { 
                        this.onSwipeDown(); 
                        retVal =  true; 
                        break;                         
                    }

                    if(deltaY > 0) { 
                        this.onSwipeUp(); 
                        retVal =  true; 
                        break;
                    } 
                }
                
                // Moves of 200 pixels or less on both axes are not swipes and are left unconsumed.
                retVal =  false; 
                break;
            }
            default:
            {
              retVal = false;  
            }
        }
        return retVal;
    }
}
