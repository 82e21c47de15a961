/*
 * A double tap toggles full-screen mode on the main screen. The view is switched first, and then
 * the new state is stored in settings.
 */
package com.wellaren.mobile.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MainDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	private MainActivity activity;

	MainDoubleTapListener(MainActivity a)
	{
		activity = a;
	}
	
	public final boolean onDoubleTap(MotionEvent e)
	{
        if (activity.app.settings.isFullScreen())
        {
        	activity.exitFullScreen();
        	activity.app.settings.setFullScreen(false);
        }
        else
        {
        	activity.enterFullScreen();
        	activity.app.settings.setFullScreen(true);
        }
		return true;
	}
	
	/**
	 * Returning true from onDown claims the gesture; otherwise the detector does not go on to
	 * report the double tap.
	 */
	public final boolean onDown(MotionEvent e)
	{
		return true;
	}
}
