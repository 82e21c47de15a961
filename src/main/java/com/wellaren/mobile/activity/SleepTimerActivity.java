/*
 * Lets the user choose a sleep timer length with a seek bar and start or cancel it. The bar starts
 * at the progress stored in settings, and the listener keeps the value label in step with it.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

import com.wellaren.mobile.context.ApplicationContext;
import com.youtube.stars.R;

public final class SleepTimerActivity extends Activity
{
	ApplicationContext app;
	int minutes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.sleep_timer);
		SeekBar seekBar = findViewById(R.id.sleep_timer_seekbar);
		SleepTimerSeekBarListener listener = new SleepTimerSeekBarListener(this, findViewById(R.id.sleep_timer_value));
		// Progress is set before the listener is attached, so no callback fires; the direct call
		// below fills the label for the starting value.
		seekBar.setProgress(app.settings.getSleepTimerProgress());
		listener.onProgressChanged(seekBar, seekBar.getProgress(), false);
		seekBar.setOnSeekBarChangeListener(listener);
		findViewById(R.id.sleep_timer_start).setOnClickListener(new SleepTimerStartListener(this));
		findViewById(R.id.sleep_timer_cancel).setOnClickListener(new SleepTimerCancelListener(this));
	}
}
