/*
 * Deletes one feed item from the detail screen. The UI-thread pre-step removes the item from the
 * shared in-memory list and adjusts the selection. The background step then deletes the item
 * through the data service.
 */
package com.wellaren.mobile.activity;

import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;

final class FeedItemDeleteTask extends BaseAsyncTask
{
	private FeedItemDetailActivity activity;
	private FeedItem feedItem;

	public FeedItemDeleteTask(FeedItemDetailActivity a, FeedItem fi)
	{
		activity = a;
		feedItem = fi;
	}

	private Void deleteItem()
	{
		try
		{
			activity.app.dataService.deleteFeedItem(feedItem);
		}
		catch (Exception e)
		{
			// A failed delete is only logged; by this time the item has already left the in-memory
			// list.
			ErrorLogger.log(e);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return deleteItem();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgress();

		// Remove the item from the list and keep the selection in range
		try
		{
			activity.app.feedItems.remove(feedItem);
			// When the last item is gone, the detail screen closes. Otherwise the position is
			// clamped to 0..size-1. For example, deleting the final item of five at position 4
			// leaves four items and moves the selection to 3.
			if (activity.app.feedItems.size() == 0)
			{
				activity.finish();
			}
			else
			{
				if (activity.position >= activity.app.feedItems.size())
				{
					activity.position = activity.app.feedItems.size() - 1;
				}
				if (activity.position < 0)
					activity.position = 0;
				activity.listView.setSelection(activity.position);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		activity.hideProgress();
	}
}
