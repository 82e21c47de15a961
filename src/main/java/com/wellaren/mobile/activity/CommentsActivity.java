/*
 * Shows a list of comments for one feed item, whose comments feed address arrives as the intent's
 * data URI. Loading starts at once in onCreate, and the loader uses the progress helpers below
 * while it works.
 */
package com.wellaren.mobile.activity;

import android.app.ListActivity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.wellaren.mobile.adapter.FeedItemAdapter;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.youtube.stars.R;

public final class CommentsActivity extends ListActivity
{
	ApplicationContext context;
	Uri feedUrl;
	Feed feed;
	FeedItemAdapter feedItemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = (ApplicationContext) getApplication();
		setContentView(R.layout.comments);
		// The detail screen passes the item's comments link here through setData.
		feedUrl = getIntent().getData();
		new CommentsFeedLoader(this).execute();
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
