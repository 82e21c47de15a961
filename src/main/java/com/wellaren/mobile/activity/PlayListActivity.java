/*
 * Shows either the play queue or the podcast list and drives the player from taps, long presses
 * and swipes. The list kind lives in a static field, so it survives the screen being recreated and
 * is shared by every instance. A load task fills items and the adapter; taps and the touch handler
 * then work on that list and on app.player. Seek gestures build up an offset that is applied once
 * when the finger lifts.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellaren.mobile.adapter.PlayListAdapter;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

import java.util.List;

public final class PlayListActivity extends Activity
{
	enum ListType
	{
		PlayList, Podcast
	}

	/**
	 * Static, so the last chosen list kind is reused the next time this screen opens.
	 */
	static ListType listType = ListType.PlayList;
	ApplicationContext app;
	List<FeedItem> items;
	PlayListAdapter adapter;
	ListView listView;
	TextView emptyView;
	boolean seeking;
	int seekPosition;
	private PlayListSwipeListener swipeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.playlist);
		listView = findViewById(R.id.playlist_list);
		emptyView = findViewById(R.id.playlist_empty);
		swipeListener = new PlayListSwipeListener(this, this);
		swipeListener.getGestureDetector().setOnDoubleTapListener(new PlayListDoubleTapListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				FeedItem item = items.get(position);
				try
				{
					// In podcast mode a tap queues the item and starts its download rather than
					// playing it.
					if (listType == ListType.Podcast)
					{
						app.dataService.updateQueued(item, true);
						app.dataService.downloadEnclosure(item);
					}
					else
					{
						app.player.play(item);
						refreshList();
					}
				}
				catch (Exception e)
				{
					ErrorLogger.log(e);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Returning false in podcast mode leaves the long press unconsumed; in play-list
				// mode the item is dropped from the queue.
				if (listType == ListType.Podcast)
					return false;
				try
				{
					// The row is taken out of the local list before the store update, so it
					// disappears even if that update then fails.
					app.dataService.updateQueued(items.remove(position), false);
					adapter.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					ErrorLogger.log(e);
				}
				return true;
			}
		});
		new PlayListLoadTask(this).execute();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The swipe listener sees every event before normal dispatch so it can track gestures over
		// the list.
		swipeListener.onTouch(listView, event);
		if (event.getAction() == MotionEvent.ACTION_UP && seeking)
		{
			seeking = false;
			// An offset of 0 skips the player call; the state is reset either way so the next
			// gesture starts clean.
			if (seekPosition != 0)
				app.player.seekBy(seekPosition);
			seekPosition = 0;
			findViewById(R.id.playlist_overlay_text).setVisibility(View.GONE);
		}
		return super.dispatchTouchEvent(event);
	}

	void startPlayer() throws Exception
	{
		// Resumes the player's current item, or else the first row; an empty list makes
		// items.get(0) throw, which callers receive.
		FeedItem item = app.player.getItem() != null ? app.player.getItem() : items.get(0);
		app.player.play(item);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		refreshList();
	}

	void pausePlayer()
	{
		app.player.pause();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	void refreshList()
	{
		// Selects the row whose id equals the playing item's id; if several match, the last one
		// wins.
		for (int i = 0; i < items.size(); i++)
			if (app.player.getItem() != null && items.get(i).getFeedItemId().equals(app.player.getItem().getFeedItemId()))
				listView.setSelection(i);
	}

	void showProgress()
	{
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	void hideProgress()
	{
		findViewById(R.id.progress).setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.switch_list);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The one option toggles between the two list kinds and reloads.
		listType = listType == ListType.PlayList ? ListType.Podcast : ListType.PlayList;
		new PlayListLoadTask(this).execute();
		return true;
	}
}
