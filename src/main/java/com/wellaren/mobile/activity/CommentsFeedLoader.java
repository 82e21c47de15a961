/*
 * Loads the comments feed at the activity's feed URL in the background and fills the comments list
 * with its items. The fetch tries the RSS parser first, then Atom, then RDF, and tags the feed
 * type of whichever parser succeeded. The loaded feed is kept in activity.feed, which the
 * background step writes and onPostExecute reads. A null feed there means the load failed, so the
 * activity is closed with an error message.
 */
package com.wellaren.mobile.activity;

import android.widget.Toast;

import com.wellaren.mobile.adapter.FeedItemAdapter;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.parser.AtomParser;
import com.wellaren.mobile.parser.ParseResult;
import com.wellaren.mobile.parser.ParseStatus;
import com.wellaren.mobile.parser.RdfParser;
import com.wellaren.mobile.parser.RssParser;
import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class CommentsFeedLoader extends BaseAsyncTask
{
	private CommentsActivity activity;

	CommentsFeedLoader(CommentsActivity a)
	{
		activity = a;
	}

	private Void fetchFeed()
	{
		try
		{
			// A fresh Feed that carries only the link is the input each parser receives.
			activity.feed = new Feed();
			activity.feed.setLink(activity.feedUrl.toString());
			ParseResult result = new RssParser(activity.context).parse(activity.feed);
			if (result != null && result.getStatus() == ParseStatus.Success)
			{
				result.getFeed().setFeedType(Feed.FeedTypeEnum.RSS);
			}
			// Only a null result or a Failed status moves on to the next parser; any other status
			// is kept as it is.
			if (result == null || result.getStatus() == ParseStatus.Failed)
			{
				result = new AtomParser(activity.context).parse(activity.feed);
				if (result != null && result.getStatus() == ParseStatus.Success)
				{
					result.getFeed().setFeedType(Feed.FeedTypeEnum.ATOM);
				}
			}

			if (result == null || result.getStatus() == ParseStatus.Failed)
			{
				result = new RdfParser(activity.context).parse(activity.feed);
				if (result != null && result.getStatus() == ParseStatus.Success)
				{
					result.getFeed().setFeedType(Feed.FeedTypeEnum.RDF);
				}
			}

			// Any result counts as a failure unless it carries a feed with a non-null item list;
			// an empty item list is accepted.
			if (result == null || result.getFeed() == null || result.getFeed().getFeedItems() == null)
			{
				activity.feed = null;
			}
			else
			{
				activity.feed = result.getFeed();
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
			activity.feed = null;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return fetchFeed();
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
		if (activity.feed == null)
		{
			activity.finish();
			Toast.makeText(activity, activity.getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
		}
		else
		{
			try
			{
				// A feed without a title leaves the activity title unchanged.
				if (activity.feed.getTitle() != null)
					activity.setTitle(activity.feed.getTitle());

				activity.feedItemAdapter = new FeedItemAdapter(activity, activity.feed.getFeedItems());
				activity.setListAdapter(activity.feedItemAdapter);
				// Progress is hidden only on success; both failure branches finish the activity
				// instead.
				activity.hideProgress();
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
				Toast.makeText(activity, activity.getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
	}
}
