/*
 * Physically removes every soft-deleted feed item and clears the hash and HTTP validators of all
 * feeds.
 */
package com.wellaren.mobile.manager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class PurgeDeletedItemsCallable implements Callable {
	private DatabaseManager manager;

	PurgeDeletedItemsCallable(DatabaseManager manager) {
		this.manager = manager;
	}

	public final Object call() throws SQLException {
		//remove items marked as deleted and reset the feed change markers

		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// Only rows flagged IsDeleted = 1 are removed; the unread counts are not recomputed here.
		feedItemDao.updateRaw("DELETE FROM FeedItem WHERE IsDeleted = 1");		
		
		// The statement has no WHERE clause, so the reset applies to every feed, not only those
		// that lost items.
		feedItemDao.updateRaw("UPDATE Feed SET StreamHash = '', HTTPLastModified = '', HTTPETag = ''");
		

		return null;
	}
}
