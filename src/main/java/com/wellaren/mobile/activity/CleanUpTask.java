/*
 * Runs the data service's feed item clean-up off the UI thread, using the age range and
 * file-deletion flag given at construction. It then shows how many items were removed and closes
 * the clean-up screen.
 */
package com.wellaren.mobile.activity;

import android.widget.Toast;

import com.wellaren.mobile.task.BaseAsyncTask;
import com.youtube.stars.R;

final class CleanUpTask extends BaseAsyncTask
{
	private CleanUpActivity activity;
	private int minAge = 0;
	private int maxAge = 0;
	private boolean deleteFiles = true;
	/**
	 * Written in the background step and read in onPostExecute; it stays 0 if the clean-up throws,
	 * so the message then reports zero.
	 */
	private int cleanedCount = 0;
	
	public CleanUpTask(CleanUpActivity a, int min, int max, boolean df)
	{
		activity = a;
		minAge = min;
		maxAge = max;
		deleteFiles = df;
	}
	
	private Void cleanUp()
	{
		try
		{
			cleanedCount = activity.app.dataService.cleanUpFeedItems(minAge, maxAge, deleteFiles);
		}
		catch (Exception e)
		{
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return cleanUp();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// The clean_up_message string is used as a format pattern that takes the removed count.
		Toast.makeText(activity, String.format(activity.app.getString(R.string.clean_up_message), cleanedCount), Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
