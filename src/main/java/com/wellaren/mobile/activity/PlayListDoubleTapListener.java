/*
 * A double tap on the playlist screen toggles playback together with full-screen mode. With full
 * screen on, it pauses the player and clears the flag; otherwise it starts the player and sets the
 * flag.
 */
package com.wellaren.mobile.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wellaren.mobile.util.ErrorLogger;

final class PlayListDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	private PlayListActivity activity;

	PlayListDoubleTapListener(PlayListActivity a)
	{
		super();
		activity = a;
	}
	
	public final boolean onDoubleTap(MotionEvent e)
	{
		boolean result = true;
		try
		{
			if (activity.app.settings.isFullScreen())
			{
				activity.pausePlayer();
				activity.app.settings.setFullScreen(false);
			}
			else
			{
				activity.startPlayer();
				activity.app.settings.setFullScreen(true);
			}
		}
		catch (Exception ex)
		{
			ErrorLogger.log(ex);
			// The double tap is reported as unhandled when either step threw.
			result = false;
		}                 
		return result;
	}
	
	public final boolean onDown(MotionEvent e)
	{
		return true;
	}
}
