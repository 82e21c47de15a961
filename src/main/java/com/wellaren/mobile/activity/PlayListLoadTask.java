/*
 * Loads playlist entries in the background and shows them on the playlist screen. The background
 * step picks the item source from the static listType, then refreshes the app-wide feed map keyed
 * by feed id. onPostExecute wraps the items in a new adapter and shows an empty-list message when
 * there are none.
 */
package com.wellaren.mobile.activity;

import android.view.View;

import com.wellaren.mobile.adapter.PlayListAdapter;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

import java.util.Hashtable;
import java.util.List;

final class PlayListLoadTask extends BaseAsyncTask
{
	private PlayListActivity activity;

	PlayListLoadTask(PlayListActivity a)
	{
		activity = a;
	}

	private Void loadPlayList()
	{
		try
		{
			// For a listType that neither case matches, activity.items keeps its previous value.
			switch (PlayListActivity.listType)
			{
				case PlayList:
				{
					activity.items = activity.app.dataService.getPlayListItems();
					break;
				}
				case Podcast:
				{
					activity.items = activity.app.dataService.getPodcastItems();
					break;
				}
			}

			List<Feed> feeds = activity.app.dataService.getFeeds();
			if (activity.app.feedMap == null)
			{
				activity.app.feedMap = new Hashtable<>();
			}
			// Feeds are put over the existing map entries without clearing it first, so ids that
			// are no longer returned stay in the map; only a null feed list empties it.
			if (feeds != null)
			{
				for (Feed feed : feeds)
				{
					activity.app.feedMap.put(feed.getFeedId(), feed);
				}
			}
			else
			{
				activity.app.feedMap.clear();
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
		return loadPlayList();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// The empty view is hidden while loading and is shown again afterwards only if the adapter
		// is empty.
		activity.emptyView.setVisibility(View.GONE);
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		try
		{
			activity.adapter = new PlayListAdapter(activity, activity.items);
			activity.listView.setAdapter(activity.adapter);

			if (activity.adapter == null || activity.adapter.isEmpty())
			{
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyView.setText(activity.getString(R.string.no_items));
			}
			activity.refreshList();
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			// Progress stays visible if any step above throws, because hiding it sits inside the
			// try.
			activity.hideProgress();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
}
