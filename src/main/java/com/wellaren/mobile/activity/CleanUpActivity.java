/*
 * Asks for a minimum age, a maximum age and whether to delete files, then hands them to a
 * background clean-up task. Input is parsed on the button tap, and bad numbers only produce an
 * error toast.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.mobile.context.ApplicationContext;
import com.youtube.stars.R;

public final class CleanUpActivity extends Activity
{
	ApplicationContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.clean_up);
		findViewById(R.id.clean_up_button).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					// An empty or non-numeric field throws NumberFormatException and lands in the
					// catch below; negative numbers pass through unchecked.
					int minAge = Integer.parseInt(((EditText) findViewById(R.id.clean_up_min_age)).getText().toString());
					int maxAge = Integer.parseInt(((EditText) findViewById(R.id.clean_up_max_age)).getText().toString());
					new CleanUpTask(CleanUpActivity.this, minAge, maxAge, ((CheckBox) findViewById(R.id.clean_up_delete_files)).isChecked()).execute();
				}
				catch (NumberFormatException e)
				{
					Toast.makeText(app, R.string.standard_error_message, Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
