/*
 * Turns horizontal drags on the playlist into a seek amount. The touch listener passes every event
 * to its own gesture detector. onScroll converts the drag distance into seconds while the player
 * is playing. It stores that value on the activity and shows it in a fading overlay.
 */
package com.wellaren.mobile.activity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.wellaren.mobile.util.DurationFormatter;
import com.youtube.stars.R;

final class PlayListSwipeListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
    private GestureDetector gestureDetector;
    private PlayListActivity activity;
    private Context context;
    private int swipeMinDistance = 100;
    private int swipeMinVelocity = 300;

    public PlayListSwipeListener(PlayListActivity a, Context c)
    {
        super();
        activity = a;
        gestureDetector = new GestureDetector(c, this);
        context = c;
    }

    public final GestureDetector getGestureDetector()
    {
        return gestureDetector;
    }

    public final boolean onDown(MotionEvent e)
    {
        return true;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The seeking flag is set on every scroll event, even when nothing is playing.
        activity.seeking = true;
        // Every ten pixels of horizontal travel from the drag's start count as one second,
        // rounded. Dragging 250 px right gives 25; dragging 250 px left gives -25.
        int seconds = Math.round((e2.getX() - e1.getX()) / 10);
        if (activity.app.player != null && activity.app.player.isPlaying())
        {
        	activity.seekPosition = seconds;
        	TextView playOverlay = activity.findViewById(R.id.playlist_overlay_text);
        	// The fade-in runs only when the overlay first appears, not on every scroll event.
        	if (playOverlay.getVisibility() != View.VISIBLE)
        	{
            	Animation anim = AnimationUtils.loadAnimation(activity.app, R.anim.fade_in_fast);
            	playOverlay.startAnimation(anim);
            	playOverlay.setVisibility(View.VISIBLE);
        	}
        	// Seconds are turned back into milliseconds for the formatter, so a value of 25 is
        	// passed as 25000.
        	playOverlay.setText(DurationFormatter.formatMillis(seconds * 1000));
        }
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        return super.onSingleTapConfirmed(e);
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
    	// Returns the detector's verdict, which is true for drags because onDown and onScroll both
    	// return true.
    	return gestureDetector.onTouchEvent(event);
    }
}
