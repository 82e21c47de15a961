/*
 * Fetches one cached file entry on a worker thread unless the file already exists in the file
 * manager. Each run bumps the entry's attempt count. A successful response with an accepted MIME
 * type and size is saved. The entry is marked Success, Ignore or, after enough attempts, Failed,
 * and written back through the database manager. SyncManager is told about each saved file, and
 * thumbnails get a second callback. Runs past the cancel and offline checks also advance the
 * shared progress counters.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.model.HttpRequest;
import com.wellaren.mobile.model.HttpResponse;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FileCache;
import com.wellaren.mobile.data.FileCache.FileTypeEnum;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.util.MimeTypeChecker;
import com.wellaren.mobile.util.PercentFormatter;
import com.youtube.stars.R;

final class FileDownloadTask implements Runnable
{
	private final FileCache fileCache;
	private SyncManager syncManager;
	private ApplicationContext appContext;

	FileDownloadTask(SyncManager syncManager, ApplicationContext appContext, FileCache fileCache)
	{
		this.syncManager = syncManager;
		this.appContext = appContext;
		this.fileCache = fileCache;
	}

	@Override
	public final void run()
	{
		// If download cancelled
		if (syncManager.isCancelled)
			return;

		// Like cancellation, going offline returns before the try, so the attempt count, status
		// and progress counters stay untouched.
		if (this.appContext.webManager.getNetworkType() == NetworkType.Offline)
			return;

		HttpResponse httpResponse = null;
		try
		{
			// The attempt is counted before any network work, so runs that find the file present
			// or get an unsuccessful response also count toward the limit below.
			this.fileCache.setDownloadAttempt(this.fileCache.getDownloadAttempt() + 1);
			if (!this.appContext.fileManager.exists(this.fileCache.getFileCacheName()))
			{
				HttpRequest httpRequest = new HttpRequest();
				httpRequest.setUrl(this.fileCache.getFileLink());
				httpResponse = this.appContext.webManager.execute(httpRequest);

				// An unsuccessful response leaves the status as it was, so the entry can be
				// retried on a later run.
				if (ResponseUtils.isSuccessful(httpResponse))
				{
					// Check valid mimetype, check file size
					if (MimeTypeChecker.isValidMimeType(httpResponse.contentType))
					{
						// The setting is in kilobytes; for example, 500 allows up to 512000 bytes.
						// A length of exactly -1 passes, while anything below -1 is ignored.
						if ((httpResponse.contentLength < -1 || httpResponse.contentLength > (appContext.settings.getMaxFileSizeKb() * 1024)))
						{
							this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Ignore);
						}
						else
						{
							// Save file
							if (this.appContext.fileManager.saveFile(httpResponse.content, this.fileCache.getFileCacheName()))
							{
								ResponseUtils.close(httpResponse);
								this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Success);
								// Thumbnails trigger both callbacks, onFileDownloaded first and
								// then onThumbnailDownloaded.
								syncManager.onFileDownloaded(this.fileCache.getFileCacheName());
								if (this.fileCache.getFileType() == FileTypeEnum.Thumbnail)
									syncManager.onThumbnailDownloaded(this.fileCache.getFileCacheName());
							}
						}
					}
					else
					{
						this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Ignore);
					}
				}
			}
			else
			{
				// A file already on disk is marked Success without any request being made.
				this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Success);
			}

			// On the sixth run, for example, a still-Pending entry has attempt 6 and turns Failed;
			// Success or Ignore set above is kept.
			if (this.fileCache.getDownloadAttempt() > 5
					&& this.fileCache.getDownloadStatus() == FileCache.DownloadStatusEnum.Pending)
			{
				this.fileCache.setDownloadStatus(FileCache.DownloadStatusEnum.Failed);
			}
			// Reached on every run that does not throw, so the new attempt count is stored even
			// when nothing was downloaded.
			appContext.dbManager.updateFileCache(fileCache);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		catch (OutOfMemoryError e)
		{
			ErrorLogger.log(e);
		} finally {
			// httpResponse is still null here when the file already existed or the request was
			// never made.
			ResponseUtils.close(httpResponse);
			// add total progress
			syncManager.completedCount.incrementAndGet();
			if (syncManager.progressNotificationManager != null)
				syncManager.progressNotificationManager.update(
					syncManager.completedCount.get(),
					appContext.getString(R.string.image)
						+ " ("
						+ syncManager.completedCount.get()
						+ "/"
						+ syncManager.totalCount.get()
						+ ") "
						+ PercentFormatter
								.format((float) syncManager.completedCount.get()
										/ (float) syncManager.totalCount.get()));
		}
	}
}
