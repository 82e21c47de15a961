/*
 * Owns the DatabaseHelper and offers helpers: running a Callable inside one transaction,
 * recomputing unread counts with raw SQL, and writing file-cache rows. reopen replaces the helper,
 * so code should read databaseHelper each time instead of keeping an old reference.
 */
package com.wellaren.mobile.manager;

import android.content.Context;

import com.j256.ormlite.misc.TransactionManager;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FileCache;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseManager {
	/**
	 * Sets each feed's UnreadCount to the number of its items with IsRead = 0 and IsDeleted = 0. A
	 * WHERE clause can be appended to limit the update to one feed.
	 */
	private static final String UNREAD_COUNT_SQL = "UPDATE Feed SET UnreadCount = (SELECT COUNT(*) FROM FeedItem WHERE FeedItem.FeedId = Feed.FeedId AND IsRead = 0 AND IsDeleted = 0)";
	private Context context;
	DatabaseHelper databaseHelper;

	public DatabaseManager(Context context) {
		this.context = context;
		this.databaseHelper = new DatabaseHelper(context);
	}

	Object call(Callable callable) throws SQLException {
		// If the Callable fails, the transaction is rolled back and the failure reaches the caller
		// as an SQLException.
		return TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), callable);
	}

	void updateUnreadCount(Long feedId) throws SQLException {
		// The appended WHERE applies to the outer UPDATE. Example: feedId 12 binds "12", so only
		// the Feed row with FeedId 12 is recounted.
		databaseHelper.getFeedItemDao().updateRaw(UNREAD_COUNT_SQL + " WHERE FeedId = ?", String.valueOf(feedId));
	}

	void updateUnreadCounts() throws SQLException {
		databaseHelper.getFeedItemDao().updateRaw(UNREAD_COUNT_SQL);
	}

	public List<Feed> getFeeds() {
		try {
			return databaseHelper.getDao(Feed.class).queryForAll();
		} catch (SQLException e) {
			// A query failure here is rethrown unchecked, so callers such as DataService.getFeeds
			// declare no exception.
			throw new IllegalStateException(e);
		}
	}

	public void updateFileCache(FileCache fileCache) throws SQLException {
		databaseHelper.getDao(FileCache.class).createOrUpdate(fileCache);
	}

	public void clearCache() throws SQLException {
		databaseHelper.getFeedItemDao().executeRaw("DELETE FROM FileCache");
	}

	public void close() {
		databaseHelper.close();
	}

	public void reopen() {
		databaseHelper = new DatabaseHelper(context);
	}
}
