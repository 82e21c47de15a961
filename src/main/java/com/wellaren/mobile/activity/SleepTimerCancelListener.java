package com.wellaren.mobile.activity;

import android.view.View;

final class SleepTimerCancelListener implements View.OnClickListener
{
	private SleepTimerActivity activity; 

	SleepTimerCancelListener(SleepTimerActivity a)
	{
		activity = a;
	}
	
    /**
     * Result 0 tells the caller no timer was set.
     */
    public final void onClick(View v)
    {
		activity.setResult(0);
		activity.finish();
    }
}
