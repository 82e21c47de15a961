/*
 * Maps one subscribed feed to the Feed table. It holds the category, title and link, the detected
 * feed format, and the values used to spot changes: a stream hash and the HTTP Last-Modified and
 * ETag headers. It also holds a stored unread count. Two fields carry no column annotation, so
 * they exist only in memory: a list of items and a selection flag.
 */
package com.wellaren.mobile.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Feed")
public class Feed {
	public enum FeedTypeEnum {
		UNKNOWN, RSS, ATOM, RDF
	}

	@DatabaseField(columnName = "FeedId", generatedId = true)
	private Long feedId;
	/**
	 * This is a primitive long, so a feed with no category set holds 0, the id of the default
	 * category that DatabaseHelper inserts. Deleting a category also moves its feeds to 0.
	 */
	@DatabaseField(columnName = "CategoryId")
	private long categoryId;
	@DatabaseField(columnName = "Title")
	private String title;
	@DatabaseField(columnName = "Link")
	private String link;
	@DatabaseField(columnName = "FeedType")
	private FeedTypeEnum feedType = FeedTypeEnum.UNKNOWN;
	@DatabaseField(columnName = "StreamHash")
	private String streamHash;
	@DatabaseField(columnName = "HTTPLastModified")
	private String httpLastModified;
	@DatabaseField(columnName = "HTTPETag")
	private String httpETag;
	/**
	 * Written by the raw UPDATE in DatabaseManager that counts unread, undeleted items. There is
	 * no setter, so the value changes only through the database.
	 */
	@DatabaseField(columnName = "UnreadCount")
	private int unreadCount;
	/**
	 * Not persisted. The list starts empty and has no setter.
	 */
	private List<FeedItem> feedItems = new ArrayList<FeedItem>();
	private boolean isSelected;

	public Long getFeedId() {
		return feedId;
	}

	public void setFeedId(Long feedId) {
		this.feedId = feedId;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public FeedTypeEnum getFeedType() {
		return feedType;
	}

	public void setFeedType(FeedTypeEnum feedType) {
		this.feedType = feedType;
	}

	public String getStreamHash() {
		return streamHash;
	}

	public void setStreamHash(String streamHash) {
		this.streamHash = streamHash;
	}

	public String getHTTPLastModified() {
		return httpLastModified;
	}

	public void setHTTPLastModified(String httpLastModified) {
		this.httpLastModified = httpLastModified;
	}

	public String getHTTPETag() {
		return httpETag;
	}

	public void setHTTPETag(String httpETag) {
		this.httpETag = httpETag;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public List<FeedItem> getFeedItems() {
		return feedItems;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
