/*
 * Writes each given item's thumbnail value to its database row, one UPDATE per item.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.data.FeedItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

final class SaveThumbnailsCallable implements Callable {
	private DatabaseManager manager;
	private List<FeedItem> items;

	SaveThumbnailsCallable(DatabaseManager manager, List<FeedItem> items) {
		this.manager = manager;
		this.items = items;
	}

	public final Object call() throws SQLException {
		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// Each item is a separate statement, so an error partway through leaves the earlier rows
		// updated. An empty list does nothing.
		for (FeedItem feedItem: items) {
			// Items without a thumbnail are skipped, so an existing stored thumbnail is never
			// overwritten with null.
			if (feedItem.getThumbnail() != null) {
				feedItemDao.updateRaw("UPDATE FeedItem SET Thumbnail = ? WHERE FeedItemId = ?", feedItem.getThumbnail(), String.valueOf(feedItem.getFeedItemId()));
			}
		}
		return null;
	}
}
