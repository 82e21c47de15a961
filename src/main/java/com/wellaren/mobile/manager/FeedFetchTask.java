/*
 * Parses one feed on a worker thread and hands the result to the SyncManager it shares with other
 * tasks. The parser is chosen by the feed's stored type; any other type value tries RSS, then
 * Atom, then RDF. A usable result is saved, its files are queued for download, and old items are
 * pruned. Failures bump the manager's failedCount. Every run that gets past the cancellation check
 * advances completedCount and refreshes the progress notification.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.parser.AtomParser;
import com.wellaren.mobile.parser.ParseResult;
import com.wellaren.mobile.parser.ParseStatus;
import com.wellaren.mobile.parser.RdfParser;
import com.wellaren.mobile.parser.RssParser;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.Feed.FeedTypeEnum;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.util.PercentFormatter;
import com.youtube.stars.R;

final class FeedFetchTask implements Runnable
{
	private final Feed feed;
	private SyncManager syncManager;
	private ApplicationContext appContext;
	
	FeedFetchTask(SyncManager syncManager, ApplicationContext appContext, Feed feed)
	{
		this.syncManager = syncManager;
		this.appContext = appContext; 
		this.feed = feed;
	}

	@Override
	public final void run()
	{
		// If download cancelled
		if (syncManager.isCancelled)
			return;

		// The cancellation check sits outside this try, so a cancelled task returns without
		// counting toward completedCount or updating progress.
		try
		{
			ParseResult parseResult = null;
			if (this.feed.getFeedType() == FeedTypeEnum.RSS)
			{
				parseResult = new RssParser(appContext).parse(this.feed);
			}
			else if (this.feed.getFeedType() == FeedTypeEnum.ATOM)
			{
				parseResult = new AtomParser(appContext).parse(this.feed);
			}
			else if (this.feed.getFeedType() == FeedTypeEnum.RDF)
			{
				parseResult = new RdfParser(appContext).parse(this.feed);
			}
			else
			{
				// Try all known feed types
				parseResult = new RssParser(appContext).parse(this.feed);
				// Each fallback runs only when the previous parser gave null or Failed; the parser
				// that succeeds stamps its type on the parsed feed, so the detected type is saved
				// with it.
				if (parseResult != null
						&& parseResult.getStatus() == ParseStatus.Success)
					parseResult.getFeed().setFeedType(FeedTypeEnum.RSS);

				if (parseResult == null
						|| parseResult.getStatus() == ParseStatus.Failed)
				{
					parseResult = new AtomParser(appContext).parse(this.feed);
					if (parseResult != null
							&& parseResult.getStatus() == ParseStatus.Success)
						parseResult.getFeed().setFeedType(FeedTypeEnum.ATOM);
				}
				if (parseResult == null
						|| parseResult.getStatus() == ParseStatus.Failed)
				{
					parseResult = new RdfParser(appContext).parse(this.feed);
					if (parseResult != null
							&& parseResult.getStatus() == ParseStatus.Success)
						parseResult.getFeed().setFeedType(FeedTypeEnum.RDF);
				}
			}

			// A result with no feed or no item list also counts as failed, and the return still
			// passes through finally, so progress advances.
			if (parseResult == null || parseResult.getStatus() == ParseStatus.Failed
					|| parseResult.getFeed() == null
					|| parseResult.getFeed().getFeedItems() == null)
			{
				syncManager.failedCount++;
				return;
			}

			// NoChange skips saving and downloads but is not counted as failed.
			if (parseResult.getStatus() == ParseStatus.NoChange)
			{
				return;
			}

			Feed parsedFeed = parseResult.getFeed();
			// Copies the stored feed's id onto the parsed feed so that saveFeed and
			// deleteOldFeedItems act on the same record.
			parsedFeed.setFeedId(this.feed.getFeedId());
			boolean isSuccess = syncManager.saveFeed(parsedFeed);
			// Downloads are queued whether or not the save succeeded, while old items are pruned
			// only after a successful save.
			syncManager.queueFileDownloads(parsedFeed);
			if (isSuccess)
			{
				syncManager.deleteOldFeedItems(
						this.feed.getFeedId());
			}
		}
		catch (Exception ex)
		{
			syncManager.failedCount++;
			ErrorLogger.log(ex);
		}
		catch (OutOfMemoryError e)
		{
			// An OutOfMemoryError is logged but, unlike other exceptions, not added to
			// failedCount.
			ErrorLogger.log(e);
		} finally {
			// add total progress
			syncManager.completedCount.incrementAndGet();
			// With 3 of 12 tasks done, the text is the feed label plus " (3/12) " and
			// PercentFormatter receives 0.25.
			if (syncManager.progressNotificationManager != null)
				syncManager.progressNotificationManager.update(
						syncManager.completedCount.get(),appContext.getString(R.string.feed)
							+ " ("
							+ syncManager.completedCount.get()
							+ "/"
							+ syncManager.totalCount.get()
							+ ") "
							+ PercentFormatter
									.format((float) syncManager.completedCount.get()
											/ (float) syncManager.totalCount.get()));
		}
	}
}
