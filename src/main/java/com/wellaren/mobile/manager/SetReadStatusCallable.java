/*
 * Marks one feed item read or unread, stamps the time, and refreshes its feed's unread count.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.data.FeedItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SetReadStatusCallable implements Callable {
	private DatabaseManager manager;
	private boolean read;
	private FeedItem item;

	SetReadStatusCallable(DatabaseManager manager, boolean read, FeedItem item) {
		this.manager = manager;
		this.read = read;
		this.item = item;
	}

	public final Object call() throws SQLException {
		
		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// strftime('%s','now') stores the current Unix time in seconds, and it is set on both read
		// and unread.
		feedItemDao.updateRaw("UPDATE FeedItem SET IsRead = ?, ReadDate = strftime('%s','now') WHERE FeedItemId = ?", read ? "1" : "0", String.valueOf(item.getFeedItemId()));
		// item.getFeed() must be non-null; only this feed's count is recomputed after the flag
		// changes.
		this.manager.updateUnreadCount(item.getFeed().getFeedId());
		
		
		return null;
	}
}
