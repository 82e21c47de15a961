/*
 * Soft-deletes one feed item and then refreshes the unread count of that item's feed.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.data.FeedItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SetDeletedStatusCallable implements Callable {
	private DatabaseManager manager;
	private boolean deleted;
	private FeedItem item;

	SetDeletedStatusCallable(DatabaseManager manager, FeedItem item) {
		this.manager = manager;
		// deleted is always true here, so call() can only set IsDeleted to 1.
		this.deleted = true;
		this.item = item;
	}

	public final Object call() throws SQLException {
		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// The flag is written as the string "1" or "0", keyed by the item's id.
		feedItemDao.updateRaw("UPDATE FeedItem SET IsDeleted = ? WHERE FeedItemId = ?", deleted ? "1" : "0", String.valueOf(item.getFeedItemId()));
				
		// item.getFeed() must be non-null; only the one feed's count is recomputed.
		this.manager.updateUnreadCount(item.getFeed().getFeedId());
		
		
		return null;
	}
}
