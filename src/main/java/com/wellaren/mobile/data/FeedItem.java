/*
 * Maps one article of a feed to the FeedItem table. Besides text fields, it stores user flags
 * (read, starred, deleted, queued), the publication and read times as longs, and an optional media
 * enclosure with its download status. DataService filters and updates these columns by column
 * name, so renaming a column breaks those queries.
 */
package com.wellaren.mobile.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FeedItem")
public class FeedItem {
	public enum EnclosureStatusEnum {
		None, Queued, DownloadCompleted
	}

	@DatabaseField(columnName = "FeedItemId", generatedId = true)
	private Long feedItemId;
	/**
	 * A foreign field: the FeedId column stores the feed's id. PlayListAdapter uses
	 * getFeed().getFeedId() to look up the full Feed in the shared map.
	 */
	@DatabaseField(columnName = "FeedId", foreign = true)
	private Feed feed;
	@DatabaseField(columnName = "Title")
	private String title;
	@DatabaseField(columnName = "Link")
	private String link;
	@DatabaseField(columnName = "Description")
	private String description;
	@DatabaseField(columnName = "Article")
	private String article;
	@DatabaseField(columnName = "Thumbnail")
	private String thumbnail;
	/**
	 * DataService compares this value with System.currentTimeMillis() when cleaning up, so it is
	 * treated there as milliseconds since the epoch.
	 */
	@DatabaseField(columnName = "PubDate")
	private long pubDate;
	@DatabaseField(columnName = "IsRead")
	private boolean isRead;
	@DatabaseField(columnName = "ReadDate")
	private long readDate;
	@DatabaseField(columnName = "IsStar")
	private boolean isStar;
	/**
	 * DataService queries skip rows where this flag is true, so a deleted item can remain as a row
	 * yet never be listed.
	 */
	@DatabaseField(columnName = "IsDeleted")
	private boolean isDeleted;
	@DatabaseField(columnName = "IsQueued")
	private boolean isQueued;
	@DatabaseField(columnName = "EnclosureLink")
	private String enclosureLink;
	/**
	 * Starts as None. Player plays the local file only when the status is DownloadCompleted and
	 * streams the link otherwise. This class has no setter for it.
	 */
	@DatabaseField(columnName = "EnclosureStatus")
	private EnclosureStatusEnum enclosureStatus = EnclosureStatusEnum.None;
	@DatabaseField(columnName = "CommentsLink")
	private String commentsLink;

	public Long getFeedItemId() {
		return feedItemId;
	}

	public void setFeedItemId(Long feedItemId) {
		this.feedItemId = feedItemId;
	}

	public Feed getFeed() {
		return feed;
	}

	public void setFeed(Feed feed) {
		this.feed = feed;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public long getPubDate() {
		return pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean getIsStar() {
		return isStar;
	}

	public void setIsStar(boolean isStar) {
		this.isStar = isStar;
	}

	public String getEnclosureLink() {
		return enclosureLink;
	}

	public void setEnclosureLink(String enclosureLink) {
		this.enclosureLink = enclosureLink;
	}

	public EnclosureStatusEnum getEnclosureStatus() {
		return enclosureStatus;
	}

	public String getCommentsLink() {
		return commentsLink;
	}

	public void setCommentsLink(String commentsLink) {
		this.commentsLink = commentsLink;
	}
}
