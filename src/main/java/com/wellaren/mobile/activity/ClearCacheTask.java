/*
 * Clears the app's cache manager in the background while the main screen shows progress. It then
 * reports how many entries and how much space were cleared.
 */
package com.wellaren.mobile.activity;

import android.widget.Toast;

import com.wellaren.mobile.task.BaseAsyncTask;
import com.youtube.stars.R;

final class ClearCacheTask extends BaseAsyncTask
{
	private MainActivity activity;
	
	ClearCacheTask(MainActivity a)
	{
		activity = a;
	}
	
	private Void clearCache()
	{
		try
		{
			activity.app.cacheManager.clear();
		}
		catch (Exception e)
		{
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return clearCache();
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
		super.onPostExecute(result);
		activity.hideProgress();
		// Bytes become megabytes by dividing by 1024*1024 as a double; for example, 3145728 bytes
		// gives 3.0. Both figures are read from the cache manager after the clear.
		Toast.makeText(activity, String.format(activity.app.getString(R.string.clear_cache_message), activity.app.cacheManager.getClearedCount(), (double) activity.app.cacheManager.getClearedBytes() / (1024 * 1024)), Toast.LENGTH_LONG).show();
	}
}
