/*
 * Shows one feed item at a time from the shared app.feedItems list in a swipeable gallery, with
 * title-bar buttons to star, delete, open comments or translate. The current index lives in
 * position and every action reads the item at that index. Showing an item also marks it as read in
 * storage.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Gallery;

import com.wellaren.mobile.adapter.FeedItemAdapter;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

public final class FeedItemDetailActivity extends Activity implements View.OnClickListener
{
	ApplicationContext app;
	Gallery listView;
	int position;
	private FeedItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.feeditem_detail);
		// Index into app.feedItems, sent by the list screen; it defaults to 0 when absent.
		position = getIntent().getIntExtra("position", 0);
		adapter = new FeedItemAdapter(this, app.feedItems);
		listView = findViewById(R.id.feeditem_detail_list);
		listView.setAdapter(adapter);
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int p, long id)
			{
				// setSelection inside showItem selects the same position again, and this check
				// keeps that callback from rerunning showItem.
				if (p != position)
				{
					position = p;
					showItem();
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		for (int id : new int[] { R.id.title_button_star, R.id.title_button_delete, R.id.title_button_comments, R.id.title_button_translate })
			findViewById(id).setOnClickListener(this);
		showItem();
	}

	private void showItem()
	{
		// Returns early once the activity is closing, so no views are touched after finish.
		if (isFinishing())
			return;
		FeedItem item = app.feedItems.get(position);
		adapter.notifyDataSetChanged();
		listView.setSelection(position);
		((ImageButton) findViewById(R.id.title_button_star)).setImageResource(item.getIsStar() ? R.drawable.ic_bar_star_on : R.drawable.ic_bar_star_off);
		findViewById(R.id.title_button_comments).setVisibility(item.getCommentsLink() == null ? View.GONE : View.VISIBLE);
		if (!item.getIsRead())
		{
			try
			{
				// The flag on the item is set only after the store update succeeds, so a failed
				// write leaves the item unread in both places.
				app.dataService.updateRead(item, true);
				item.setIsRead(true);
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	}

	public void onClick(View v)
	{
		FeedItem item = app.feedItems.get(position);
		if (v.getId() == R.id.title_button_star)
		{
			new FeedItemStarTask(this, item).execute();
		}
		else if (v.getId() == R.id.title_button_delete)
		{
			new FeedItemDeleteTask(this, item).execute();
			// The view is refreshed right after the delete task is started, not when it ends.
			showItem();
		}
		else if (v.getId() == R.id.title_button_comments)
		{
			startActivity(new Intent(this, CommentsActivity.class).setData(Uri.parse(item.getCommentsLink())));
		}
		else
		{
			// The last branch serves the translate button, the only other registered id, and
			// passes the item's link.
			startActivity(new Intent(this, TranslateActivity.class).setData(Uri.parse(item.getLink())));
		}
	}

	void showProgress()
	{
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	void hideProgress()
	{
		findViewById(R.id.progress).setVisibility(View.GONE);
	}
}
