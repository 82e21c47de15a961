/*
 * Sets or clears the queued flag of one feed item.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.data.FeedItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SetQueuedStatusCallable implements Callable {
	private DatabaseManager manager;
	private boolean queued;
	private FeedItem item;

	SetQueuedStatusCallable(DatabaseManager manager, boolean queued, FeedItem item) {
		this.manager = manager;
		this.queued = queued;
		this.item = item;
	}

	public final Object call() throws SQLException {
		
		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// Writes "1" or "0". No unread count is touched, since being queued does not change read
		// state.
		feedItemDao.updateRaw("UPDATE FeedItem SET IsQueued = ? WHERE FeedItemId = ?", queued ? "1" : "0", String.valueOf(item.getFeedItemId()));
		
		
		
		return null;
	}
}
