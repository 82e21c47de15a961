/*
 * Gives the rest of the app access to the ORMLite database: queries for feeds, categories and
 * items, and writes that change item flags. Writes go either through raw SQL or through a Callable
 * passed to DatabaseManager.call, which runs it in one transaction. Item queries start from
 * liveItems, so deleted items never appear and results come newest first.
 */
package com.wellaren.mobile.manager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.data.FeedItem.EnclosureStatusEnum;
import com.wellaren.mobile.util.UrlKeys;

import java.sql.SQLException;
import java.util.List;

public final class DataService {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	private ApplicationContext appContext;
	private DatabaseManager db;

	public DataService(ApplicationContext appContext) {
		this.appContext = appContext;
		this.db = appContext.dbManager;
	}

	private Dao<FeedItem, Long> itemDao() throws SQLException {
		return db.databaseHelper.getFeedItemDao();
	}

	/**
	 * Each item query built here sorts by PubDate descending and excludes IsDeleted rows. Callers
	 * add further conditions with and().
	 */
	private Where<FeedItem, Long> liveItems() throws SQLException {
		return itemDao().queryBuilder().orderBy("PubDate", false).where().eq("IsDeleted", false);
	}

	public void syncFeeds(Long selection) throws Exception {
		appContext.syncManager.sync(selection, false);
	}

	public List<Feed> getFeeds() {
		return db.getFeeds();
	}

	public List<FeedItem> getFeedItems(Long feedId) throws SQLException {
		Where<FeedItem, Long> where = liveItems();
		// A null feed id skips the feed filter and returns live items from all feeds.
		if (feedId != null)
			where.and().eq("FeedId", feedId);
		return where.query();
	}

	public void updateFeedItems(List<FeedItem> items) throws SQLException {
		// refresh reloads each object's fields from its row, so items in memory pick up changes
		// made by raw updates.
		for (FeedItem item : items)
			itemDao().refresh(item);
	}

	public void updateAllFeedItems() throws SQLException {
		db.updateUnreadCounts();
	}

	/**
	 * Selects unstarred live items published between maxAge + 1 days and minAge days ago. Example
	 * with minAge 7 and maxAge 30: the window runs from now minus 31 days plus 1 ms up to now
	 * minus 7 days, both ends inclusive under between. With deleteFiles set, each thumbnail and
	 * enclosure file is first removed from all three caches under its URL key. The method returns
	 * the number of items selected.
	 */
	public int cleanUpFeedItems(int minAge, int maxAge, boolean deleteFiles) throws SQLException {
		long now = System.currentTimeMillis();
		List<FeedItem> items = liveItems().and().eq("IsStar", false).and().between("PubDate", now - (maxAge + 1) * DAY_MILLIS + 1, now - minAge * DAY_MILLIS).query();
		for (FeedItem item : items) {
			if (deleteFiles) {
				for (String link : new String[] { item.getThumbnail(), item.getEnclosureLink() }) {
					if (link != null) {
						appContext.fileManager.getFile(UrlKeys.toKey(link)).delete();
						appContext.resizedImageCache.getFile(UrlKeys.toKey(link)).delete();
						appContext.thumbnailCache.getFile(UrlKeys.toKey(link)).delete();
					}
				}
			}
			deleteFeedItem(item);
		}
		return items.size();
	}

	public void saveCategory(Category category) throws SQLException {
		db.databaseHelper.getDao(Category.class).createOrUpdate(category);
	}

	public void deleteCategory(Category category) throws SQLException {
		// Feeds in the removed category move to category 0, the default row created with the
		// database, before the category row is deleted. The raw statement runs through the item
		// DAO even though it updates Feed.
		itemDao().updateRaw("UPDATE Feed SET CategoryId = 0 WHERE CategoryId = ?", String.valueOf(category.getCategoryId()));
		db.databaseHelper.getDao(Category.class).delete(category);
	}

	public List<Category> getCategories() throws SQLException {
		return db.databaseHelper.getDao(Category.class).queryForAll();
	}

	public void saveFeed(Feed feed) throws SQLException {
		db.databaseHelper.getDao(Feed.class).createOrUpdate(feed);
	}

	public void updateStar(Long itemId, boolean star) throws SQLException {
		// This raw update by id does not touch FeedItem objects already loaded; they keep their
		// old star until refreshed, for example through updateFeedItems.
		itemDao().updateRaw("UPDATE FeedItem SET IsStar = ? WHERE FeedItemId = ?", star ? "1" : "0", String.valueOf(itemId));
	}

	public void updateRead(FeedItem item, boolean read) throws SQLException {
		db.call(new SetReadStatusCallable(db, read, item));
	}

	public void deleteFeedItem(FeedItem item) throws SQLException {
		db.call(new SetDeletedStatusCallable(db, item));
	}

	public List<FeedItem> getPlayListItems() throws SQLException {
		return liveItems().and().eq("IsQueued", true).query();
	}

	public List<FeedItem> getPodcastItems() throws SQLException {
		// Returns every item that has an enclosure link, whatever its download status.
		return liveItems().and().isNotNull("EnclosureLink").query();
	}

	public void updateQueued(FeedItem item, boolean queued) throws SQLException {
		db.call(new SetQueuedStatusCallable(db, queued, item));
	}

	public void downloadEnclosure(FeedItem item) throws SQLException {
		db.call(new SetEnclosureStatusCallable(db, EnclosureStatusEnum.Queued, item.getFeedItemId()));
	}

	public void downloadEnclosures(Category category) throws SQLException {
		db.call(new SetEnclosureStatusByCategoryCallable(db, EnclosureStatusEnum.Queued, category));
	}
}
