/*
 * Records one cached download in the FileCache table: its file name, source link, kind of file,
 * download status and attempt count. DatabaseManager.updateFileCache inserts or replaces a row,
 * and clearCache deletes all rows.
 */
package com.wellaren.mobile.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FileCache")
public class FileCache {
	public enum FileTypeEnum {
		Image, Thumbnail, Enclosure
	}

	public enum DownloadStatusEnum {
		Pending, Success, Ignore, Failed
	}

	/**
	 * id = true makes the name the primary key, so createOrUpdate with an existing name overwrites
	 * that row instead of adding a second one.
	 */
	@DatabaseField(columnName = "FileCacheName", id = true)
	private String fileCacheName;
	@DatabaseField(columnName = "FileLink")
	private String fileLink;
	@DatabaseField(columnName = "FileType")
	private FileTypeEnum fileType;
	@DatabaseField(columnName = "DownloadStatus")
	private DownloadStatusEnum downloadStatus = DownloadStatusEnum.Pending;
	@DatabaseField(columnName = "DownloadAttempt")
	private int downloadAttempt;

	/**
	 * ORMLite uses this no-argument constructor to build objects when reading rows.
	 */
	FileCache() {
	}

	public FileCache(String fileCacheName, String fileLink, FileTypeEnum fileType) {
		this.fileCacheName = fileCacheName;
		this.fileLink = fileLink;
		this.fileType = fileType;
	}

	public String getFileCacheName() {
		return fileCacheName;
	}

	public String getFileLink() {
		return fileLink;
	}

	public FileTypeEnum getFileType() {
		return fileType;
	}

	public DownloadStatusEnum getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(DownloadStatusEnum downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getDownloadAttempt() {
		return downloadAttempt;
	}

	public void setDownloadAttempt(int downloadAttempt) {
		this.downloadAttempt = downloadAttempt;
	}
}
