/*
 * Lists the shared app.feedItems through the same adapter type the detail screen uses, so both
 * screens see the same objects. The list is redrawn on each resume so read and star changes made
 * on the detail screen show up.
 */
package com.wellaren.mobile.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wellaren.mobile.adapter.FeedItemAdapter;
import com.wellaren.mobile.context.ApplicationContext;

public final class FeedItemListActivity extends ListActivity implements RefreshableActivity
{
	private ApplicationContext app;
	private FeedItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		adapter = new FeedItemAdapter(this, app.feedItems);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		refresh();
	}

	public void refresh()
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed()
	{
		// Back is passed to the hosting group, where a feed item list on top triggers a reload
		// rather than a close.
		getParent().onBackPressed();
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id)
	{
		// The row position is the index the detail screen uses into app.feedItems, so both must
		// see the same list order.
		startActivity(new Intent(this, FeedItemDetailActivity.class).putExtra("position", position));
	}
}
