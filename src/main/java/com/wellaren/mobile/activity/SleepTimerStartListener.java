/*
 * Starts the player's sleep timer with the minutes chosen on the sleep timer screen. It confirms
 * with a toast and closes with result 1.
 */
package com.wellaren.mobile.activity;

import android.view.View;
import android.widget.Toast;

import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class SleepTimerStartListener implements View.OnClickListener
{
	private SleepTimerActivity activity; 

	SleepTimerStartListener(SleepTimerActivity a)
	{
		activity = a;
	}
	
    public final void onClick(View v)
    {
    	try {
            activity.app.player.setSleepTimer(true, activity.minutes);
    		Toast.makeText(activity.app, String.format(activity.getString(R.string.sleep_timer_start), activity.minutes), Toast.LENGTH_LONG).show();
    		activity.setResult(1);
    		activity.finish();
    	} catch (Exception e) {
    		// Any failure, including a missing player, shows an error toast and leaves the screen
    		// open with no result set.
    		ErrorLogger.log(e);
    		Toast.makeText(activity.app, R.string.standard_error_message, Toast.LENGTH_LONG).show();
    	}
    }
}
