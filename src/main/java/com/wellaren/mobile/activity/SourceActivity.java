/*
 * Lists every feed with its unread count; a tap opens that feed's items through the navigator and
 * a long press syncs just that feed. refresh rebuilds both the feed list and the labels, so row
 * positions always index into feeds.
 */
package com.wellaren.mobile.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;

import java.util.ArrayList;
import java.util.List;

public final class SourceActivity extends ListActivity implements RefreshableActivity
{
	private ApplicationContext app;
	private List<Feed> feeds;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				app.syncManager.start(feeds.get(position).getFeedId(), false, false, true);
				return true;
			}
		});
		refresh();
	}

	public void refresh()
	{
		// A fresh feed list is fetched each time, so unread counts are current after a refresh.
		feeds = app.dataService.getFeeds();
		List<String> labels = new ArrayList<String>();
		for (Feed feed : feeds)
			labels.add(feed.getTitle() + " (" + feed.getUnreadCount() + ")");
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id)
	{
		app.navigator.showFeedItems(feeds.get(position).getFeedId());
	}
}
