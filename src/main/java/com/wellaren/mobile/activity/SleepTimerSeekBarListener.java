/*
 * Keeps the sleep timer's minutes, its label and the saved setting in step with the seek bar.
 */
package com.wellaren.mobile.activity;

import android.widget.SeekBar;
import android.widget.TextView;

final class SleepTimerSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	private TextView valueLabel;
	private SleepTimerActivity activity;
	
	SleepTimerSeekBarListener(SleepTimerActivity a, TextView tv)
	{
		activity = a;
		valueLabel = tv; 
	}
	
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}
	
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}
	
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Minutes are the progress plus one, so progress 0 means 1 minute and never 0. The raw
		// progress, not the minutes, is what gets saved.
		activity.minutes = progress + 1;
		valueLabel.setText(String.valueOf(progress + 1));
		activity.app.settings.setSleepTimerProgress(progress);
	}
}
