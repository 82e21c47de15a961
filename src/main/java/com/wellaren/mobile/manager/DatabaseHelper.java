/*
 * Opens the SQLite database through ORMLite at schema version 1. On first creation it makes the
 * four tables and inserts a default category. onUpgrade does nothing, so the schema is created but
 * never migrated.
 */
package com.wellaren.mobile.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.data.FileCache;
import com.youtube.stars.R;

import java.sql.SQLException;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "stars.db";
	private Context context;

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Category.class);
			TableUtils.createTable(connectionSource, Feed.class);
			TableUtils.createTable(connectionSource, FeedItem.class);
			TableUtils.createTable(connectionSource, FileCache.class);
			// Id 0 is fixed so that feeds left with CategoryId 0, and feeds moved out of a deleted
			// category, belong to this row. String.valueOf(0xFFFFFFFF) gives "-1", which Android
			// reads as opaque white.
			getFeedItemDao().executeRaw("INSERT INTO Category (CategoryId, Name, Color, `Order`) VALUES (0, ?, ?, 0)", context.getString(R.string.default_category), String.valueOf(0xFFFFFFFF));
		} catch (SQLException e) {
			// Wrapping the exception in an unchecked one lets the failure leave onCreate, which
			// cannot declare SQLException.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<FeedItem, Long> getFeedItemDao() throws SQLException {
		return getDao(FeedItem.class);
	}
}
