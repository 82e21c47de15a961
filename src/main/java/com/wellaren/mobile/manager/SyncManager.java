/*
 * Runs a feed sync in two rounds on a two-thread pool. The first round has one fetch task per
 * matching feed. Between the rounds, items whose enclosure is Queued get a file-cache row each.
 * The second round has one download task per Pending file-cache row. Each task is built with this
 * manager and the app context, so the counters, failure count, progress notifier and
 * package-private helpers here are within its reach. start hands the options to a SyncTask, while
 * sync itself blocks until both rounds are over.
 */
package com.wellaren.mobile.manager;

import com.j256.ormlite.dao.Dao;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.data.FeedItem.EnclosureStatusEnum;
import com.wellaren.mobile.data.FileCache;
import com.wellaren.mobile.data.FileCache.FileTypeEnum;
import com.wellaren.mobile.parser.FeedParser;
import com.wellaren.mobile.util.DisplayUtils;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.util.UrlKeys;
import com.youtube.stars.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

public final class SyncManager {
	ApplicationContext appContext;
	/**
	 * Volatile, so a value written on one thread is seen by the pool threads without locking.
	 */
	volatile boolean isCancelled;
	/**
	 * Reset to zero at the start of each sync, before any fetch task runs.
	 */
	int failedCount;
	/**
	 * AtomicInteger lets the two pool threads change these without locks; runAll resets both
	 * before each round, so progress covers only the current round.
	 */
	AtomicInteger completedCount = new AtomicInteger();
	AtomicInteger totalCount = new AtomicInteger();
	/**
	 * Replaced in each runAll, so after sync's second round it holds the notifier made for the
	 * downloads.
	 */
	ProgressNotificationManager progressNotificationManager;

	public SyncManager(ApplicationContext appContext) {
		this.appContext = appContext;
	}

	/**
	 * clearCache and clearAll go only to the SyncTask; sync itself takes only the feed id and
	 * forceRefresh.
	 */
	public void start(Long feedId, boolean clearCache, boolean clearAll, boolean forceRefresh) {
		new SyncTask(this, feedId, clearCache, clearAll, forceRefresh).execute();
	}

	/**
	 * Keys are the String produced by UrlKeys.toKey from a file's link.
	 */
	Dao<FileCache, String> fileCacheDao() throws SQLException {
		return appContext.dbManager.databaseHelper.getDao(FileCache.class);
	}

	/**
	 * Blocks the caller for at most an hour. shutdown comes before awaitTermination, so no more
	 * tasks are accepted and the wait can end once the queue drains. For example, 5 feeds and then
	 * 12 files start the counters at 0 of 5 and then 0 of 12.
	 */
	private void runAll(List<Runnable> tasks) throws InterruptedException {
		completedCount.set(0);
		totalCount.set(tasks.size());
		progressNotificationManager = new ProgressNotificationManager(appContext, tasks.size(), null);
		// A fresh pool for each round, so at most two fetches or downloads run at once.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		for (Runnable task : tasks)
			pool.execute(task);
		pool.shutdown();
		pool.awaitTermination(1, TimeUnit.HOURS);
	}

	public void sync(Long feedId, boolean forceRefresh) throws Exception {
		DatabaseManager db = appContext.dbManager;
		// When forceRefresh is set, a null feedId purges deleted items, and a given id deletes
		// that feed's items before fetching.
		if (forceRefresh)
			db.call(feedId == null ? new PurgeDeletedItemsCallable(db) : new DeleteFeedItemsByFeedCallable(db, feedId));
		failedCount = 0;
		List<Runnable> tasks = new ArrayList<Runnable>();
		// A null feedId matches every feed. Otherwise equals compares the boxed ids, so only that
		// one feed is queued.
		for (Feed feed : db.getFeeds())
			if (feedId == null || feedId.equals(feed.getFeedId()))
				tasks.add(new FeedFetchTask(this, appContext, feed));
		runAll(tasks);

		// Each Queued item with an enclosure link gets a FileCache row keyed by the link's hash.
		// createIfNotExists leaves an existing row with that key alone, so two items sharing one
		// link yield one download.
		for (FeedItem item : db.databaseHelper.getFeedItemDao().queryForEq("EnclosureStatus", EnclosureStatusEnum.Queued))
			if (item.getEnclosureLink() != null)
				fileCacheDao().createIfNotExists(new FileCache(UrlKeys.toKey(item.getEnclosureLink()), item.getEnclosureLink(), FileTypeEnum.Enclosure));
		tasks.clear();
		// Only rows still Pending become tasks, whatever their file type.
		for (FileCache fileCache : fileCacheDao().queryForEq("DownloadStatus", FileCache.DownloadStatusEnum.Pending))
			tasks.add(new FileDownloadTask(this, appContext, fileCache));
		runAll(tasks);
		progressNotificationManager.cancel();
		db.updateUnreadCounts();
	}

	/**
	 * Runs inside one db.call. It first rewrites the stored Feed row's header fields by id, then
	 * matches each parsed item against stored items on FeedId and Link. New links are created.
	 * Known links take the stored FeedItemId and go to SaveThumbnailsCallable. Returns false only
	 * when an SQLException reaches here, after logging it.
	 */
	boolean saveFeed(final Feed feed) {
		final DatabaseManager db = appContext.dbManager;
		try {
			db.call(() -> {
				Dao<FeedItem, Long> itemDao = db.databaseHelper.getFeedItemDao();
				// updateRaw takes String arguments, hence name() for the enum and String.valueOf
				// for the id. feed.getFeedId() must be set for the WHERE clause to match a row.
				itemDao.updateRaw("UPDATE Feed SET Title = ?, FeedType = ?, StreamHash = ?, HTTPLastModified = ?, HTTPETag = ? WHERE FeedId = ?", feed.getTitle(), feed.getFeedType().name(), feed.getStreamHash(), feed.getHTTPLastModified(), feed.getHTTPETag(), String.valueOf(feed.getFeedId()));
				List<FeedItem> storedItems = new ArrayList<FeedItem>();
				for (FeedItem item : feed.getFeedItems()) {
					// If one parse holds two items with the same link, the first is created and
					// the second then finds it and is treated as stored.
					List<FeedItem> found = itemDao.queryBuilder().where().eq("FeedId", feed.getFeedId()).and().eq("Link", item.getLink()).query();
					item.setFeed(feed);
					if (found.isEmpty()) {
						itemDao.create(item);
					} else {
						// Copying the stored id lets SaveThumbnailsCallable address the existing
						// row rather than a new one.
						item.setFeedItemId(found.get(0).getFeedItemId());
						storedItems.add(item);
					}
				}
				return new SaveThumbnailsCallable(db, storedItems).call();
			});
			return true;
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return false;
		}
	}

	/**
	 * Synchronized on the manager, so calls from the two pool threads run one after another. A
	 * null description becomes the text "null", which holds no img tag and adds nothing.
	 */
	synchronized void queueFileDownloads(Feed feed) {
		try {
			for (FeedItem item : feed.getFeedItems()) {
				if (item.getThumbnail() != null)
					fileCacheDao().createIfNotExists(new FileCache(UrlKeys.toKey(item.getThumbnail()), item.getThumbnail(), FileTypeEnum.Thumbnail));
				Matcher matcher = FeedParser.IMAGE_PATTERN.matcher(String.valueOf(item.getDescription()));
				while (matcher.find())
					fileCacheDao().createIfNotExists(new FileCache(UrlKeys.toKey(matcher.group(1)), matcher.group(1), FileTypeEnum.Image));
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Marks deleted every unstarred item of the feed that falls outside the newest
	 * MaxItemsPerFeed, ordered by PubDate and then FeedItemId, newest first. The subquery does not
	 * filter on IsStar or IsDeleted, so starred or already deleted items among the newest still
	 * take slots. With a limit of 2 and items dated 3, 2 and 1, the one dated 1 is marked unless
	 * it is starred.
	 */
	void deleteOldFeedItems(Long feedId) throws SQLException {
		String id = String.valueOf(feedId);
		appContext.dbManager.databaseHelper.getFeedItemDao().updateRaw("UPDATE FeedItem SET IsDeleted = 1 WHERE FeedId = ? AND IsStar = 0 AND FeedItemId NOT IN (SELECT FeedItemId FROM FeedItem WHERE FeedId = ? ORDER BY PubDate DESC, FeedItemId DESC LIMIT ?)", id, id, String.valueOf(appContext.settings.getMaxItemsPerFeed()));
	}

	/**
	 * Looks up the row by its key. An Enclosure sets DownloadCompleted on every item with that
	 * link, one db.call per item. Any other type gets a scaled copy whose width is the shorter
	 * screen side less 24dp: 1080 by 1920 at density 3 gives 1080 - 72 = 1008.
	 */
	void onFileDownloaded(String name) throws SQLException {
		FileCache fileCache = fileCacheDao().queryForId(name);
		if (fileCache.getFileType() == FileTypeEnum.Enclosure) {
			DatabaseManager db = appContext.dbManager;
			for (FeedItem item : db.databaseHelper.getFeedItemDao().queryForEq("EnclosureLink", fileCache.getFileLink()))
				db.call(new SetEnclosureStatusCallable(db, EnclosureStatusEnum.DownloadCompleted, item.getFeedItemId()));
		} else {
			int width = Math.min(appContext.screenWidth, appContext.screenHeight) - DisplayUtils.dpToPx(appContext, 24.0F);
			appContext.resizedImageCache.saveScaled(appContext.imageCache, name, width);
		}
	}

	void onThumbnailDownloaded(String name) {
		// The dimension is a float in pixels, and the cast drops its fraction.
		appContext.thumbnailCache.saveThumbnail(appContext.imageCache, name, (int) appContext.getResources().getDimension(R.dimen.thumbnail_size));
	}

	void clearAll() throws SQLException {
		appContext.dbManager.call(new ClearNonStarredItemsCallable(appContext.dbManager));
	}
}
