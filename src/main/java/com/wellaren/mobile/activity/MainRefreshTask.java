/*
 * Refreshes feed items in the background for whichever screen the main activity currently hosts,
 * then tells that screen to redraw.
 */
package com.wellaren.mobile.activity;

import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;

final class MainRefreshTask extends BaseAsyncTask
{
	private MainActivity activity;
	
	MainRefreshTask(MainActivity a)
	{
		activity = a;
	}
	
	private Void refreshCurrent()
	{
		try
		{
			// Uses an exact class match: the source screen updates all feed items, and any other
			// screen updates only the shared in-memory list.
			if (activity.getCurrentActivity().getClass() == SourceActivity.class)
			{
				activity.app.dataService.updateAllFeedItems();
			}
			else
			{
				activity.app.dataService.updateFeedItems(activity.app.feedItems);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return refreshCurrent();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Before progress is hidden, the current screen is cast to RefreshableActivity and
		// refreshed; a hosted screen without that type throws ClassCastException here.
		super.onPostExecute(result);
		((RefreshableActivity) activity.getCurrentActivity()).refresh();
		activity.hideProgress();
	}
}
