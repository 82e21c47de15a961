/*
 * Lists play-list items in the platform's two-line row, with the item title on the first line and
 * the title of its feed on the second.
 */
package com.wellaren.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;

import java.util.List;

public final class PlayListAdapter extends ArrayAdapter<FeedItem> {
	private ApplicationContext app;

	public PlayListAdapter(Context context, List<FeedItem> items) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
		app = (ApplicationContext) context.getApplicationContext();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The feed title comes from the shared feedMap, keyed by the item's feed id. When no entry
		// exists for that id, the second line is left empty instead of failing.
		Feed feed = app.feedMap.get(getItem(position).getFeed().getFeedId());
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(feed == null ? "" : feed.getTitle());
		return view;
	}
}
