/*
 * Builds list rows for feed items from the feeditem_row layout. The base adapter inflates or
 * reuses a row, and this class then fills in the title, a star marker, an optional thumbnail
 * loaded through the shared image loader, and an HTML description whose inline images come from an
 * HtmlImageGetter.
 */
package com.wellaren.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.image.HtmlImageGetter;
import com.youtube.stars.R;

import java.util.List;

public final class FeedItemAdapter extends ArrayAdapter<FeedItem> {
	private static final int MIN_IMAGE_SIZE = 5;
	private ApplicationContext app;
	private HtmlImageGetter imageGetter;

	public FeedItemAdapter(Context context, List<FeedItem> items) {
		super(context, R.layout.feeditem_row, R.id.feeditem_title, items);
		app = (ApplicationContext) context.getApplicationContext();
		// One getter is built per adapter and shared by every row. It uses the screen width set in
		// ApplicationContext.onCreate, so that must have run before any adapter is created.
		imageGetter = new HtmlImageGetter(app, app.screenWidth, MIN_IMAGE_SIZE, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		FeedItem item = getItem(position);
		((TextView) view.findViewById(R.id.feeditem_title)).setText(item.getTitle());
		view.findViewById(R.id.feeditem_status_star).setVisibility(item.getIsStar() ? View.VISIBLE : View.GONE);
		ImageView thumbnail = view.findViewById(R.id.feeditem_thumbnail);
		// Visibility is set on every call because rows are recycled: a row that last showed a
		// thumbnail must hide it when the new item has none. The description below goes through
		// String.valueOf, so a null description renders as the text null.
		thumbnail.setVisibility(item.getThumbnail() == null ? View.GONE : View.VISIBLE);
		if (item.getThumbnail() != null)
			app.imageLoader.displayImage(item.getThumbnail(), thumbnail);
		((TextView) view.findViewById(R.id.feeditem_description)).setText(Html.fromHtml(String.valueOf(item.getDescription()), imageGetter, null));
		return view;
	}
}
