/*
 * Soft-deletes every unstarred feed item and then recomputes the unread counts.
 */
package com.wellaren.mobile.manager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class ClearNonStarredItemsCallable implements Callable {
	private DatabaseManager manager;

	ClearNonStarredItemsCallable(DatabaseManager manager) {
		this.manager = manager;
	}

	public final Object call() throws SQLException {
		//delete non star items

		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// Rows are kept but their Article and Description are blanked; starred rows (IsStar = 1)
		// are untouched.
		feedItemDao.updateRaw("UPDATE FeedItem SET IsDeleted = 1, Article = '', Description = '' WHERE IsStar = 0");
		
		// Recomputes the counts for all feeds because this update can touch items in any feed.
		this.manager.updateUnreadCounts();

		return null;
	}
}
