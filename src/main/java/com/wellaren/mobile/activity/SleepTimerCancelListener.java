/*
 * Closes the sleep timer screen without starting a timer. setResult comes before finish so the
 * caller receives the canceled code.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.view.View;

final class SleepTimerCancelListener implements View.OnClickListener
{
	private SleepTimerActivity activity; 

	SleepTimerCancelListener(SleepTimerActivity a)
	{
		activity = a;
	}
	
    /**
     * RESULT_CANCELED tells the caller no timer was set.
     */
    public final void onClick(View v)
    {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
    }
}
