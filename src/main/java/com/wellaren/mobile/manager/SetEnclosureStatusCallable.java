/*
 * Sets the enclosure status of a single feed item by its id.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.data.FeedItem.EnclosureStatusEnum;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SetEnclosureStatusCallable implements Callable {
	private DatabaseManager manager;
	private EnclosureStatusEnum status;
	private Long itemId;

	SetEnclosureStatusCallable(DatabaseManager manager, EnclosureStatusEnum status, Long itemId) {
		this.manager = manager;
		this.status = status;
		this.itemId = itemId;
	}

	public final Object call() throws SQLException {
		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// Unlike the category-wide update, nothing is excluded here, so this can overwrite
		// DownloadCompleted. A null itemId becomes the string "null" and matches no row.
		feedItemDao.updateRaw("UPDATE FeedItem SET EnclosureStatus = ? WHERE FeedItemId = ?", status.toString(), String.valueOf(itemId));
		return null;
	}
}
