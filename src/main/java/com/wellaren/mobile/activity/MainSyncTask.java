/*
 * Syncs feeds for the session's current selection in the background and reports success as a
 * Boolean. Afterwards it reloads through the navigator whether or not the sync worked.
 */
package com.wellaren.mobile.activity;

import android.widget.Toast;

import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class MainSyncTask extends BaseAsyncTask
{
	private MainActivity activity;
	
	MainSyncTask(MainActivity a)
	{
		activity = a;
	}
	
	private Boolean refreshFeeds()
	{
		boolean errorOccurred = false;
		try
		{
			activity.app.dataService.syncFeeds(activity.app.session.getCurrentSelection());
		}
		catch (Exception e)
		{
			errorOccurred = true;
			ErrorLogger.log(e);
		}
		// True means the sync call returned without throwing.
		return !errorOccurred;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return refreshFeeds();
	}

	@Override
	protected final void onPreExecute()
	{
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean success = (Boolean) result;
		activity.hideProgress();

		// Result 1 marks a successful sync for the caller. A failure shows an error toast and
		// leaves the result unchanged.
		if (success)
			activity.setResult(1);
		else
			Toast.makeText(activity, activity.getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();

		// Reload
		activity.app.navigator.reload(false, false, false);
	}
}
