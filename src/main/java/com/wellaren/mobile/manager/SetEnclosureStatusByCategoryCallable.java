/*
 * Sets the enclosure status of every item in every feed of one category, except for enclosures
 * already downloaded.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.data.FeedItem.EnclosureStatusEnum;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SetEnclosureStatusByCategoryCallable implements Callable {
	private DatabaseManager manager;
	private EnclosureStatusEnum status;
	private Category category;

	SetEnclosureStatusByCategoryCallable(DatabaseManager manager, EnclosureStatusEnum status, Category category) {
		this.manager = manager;
		this.status = status;
		this.category = category;
	}

	public final Object call() throws SQLException {
		Dao feedItemDao = this.manager.databaseHelper.getFeedItemDao();
		// The subquery selects the category's feeds. Items already at DownloadCompleted keep that
		// status, and statuses are stored by their enum toString name.
		feedItemDao.updateRaw("UPDATE FeedItem SET EnclosureStatus = ? WHERE FeedId IN (SELECT FeedId FROM Feed WHERE CategoryId = ?) AND EnclosureStatus <> ?", status.toString(), String.valueOf(category.getCategoryId()),
				EnclosureStatusEnum.DownloadCompleted.toString());
		return null;
	}
}
