/*
 * Physically removes the soft-deleted items of one feed and clears that feed's stored hash and
 * HTTP validators.
 */
package com.wellaren.mobile.manager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class DeleteFeedItemsByFeedCallable implements Callable {
	private DatabaseManager manager;
	private Long feedId;
	

	DeleteFeedItemsByFeedCallable(DatabaseManager manager, Long feedId) {
		this.manager = manager;
		this.feedId = feedId;
	}

	public final Object call() throws SQLException {
		//remove the feed's items marked as deleted and reset its change markers

		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// Only rows already flagged IsDeleted = 1 are removed. A null feedId becomes the string
		// "null" and matches no row.
		feedItemDao.updateRaw("DELETE FROM FeedItem WHERE IsDeleted = 1 AND FeedId=?", String.valueOf(feedId));
		
		
		// Raw SQL runs against the Feed table even though it goes through the item DAO. The hash
		// and the Last-Modified and ETag values are cleared only for this feed.
		feedItemDao.updateRaw("UPDATE Feed SET StreamHash = '', HTTPLastModified = '', HTTPETag = '' WHERE FeedId=?", String.valueOf(feedId));
		

		return null;
	}
}
