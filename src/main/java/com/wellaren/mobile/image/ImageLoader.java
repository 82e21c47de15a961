/*
 * Loads bitmaps for ImageViews in the background and keeps track of which URL key each view
 * currently wants. displayImage clears the view, records its key in viewUrls, pushes an
 * ImageRequest onto the shared queue and starts the single loader thread on first use. loadBitmap
 * serves a bitmap from the thumbnail or full image cache, or downloads the image, caches it and
 * derives resized and thumbnail copies. ImageViewUpdater reads viewUrls to drop results for views
 * that were rebound to another URL in the meantime.
 */
package com.wellaren.mobile.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.model.HttpRequest;
import com.wellaren.mobile.model.HttpResponse;
import com.wellaren.mobile.manager.ResponseUtils;
import com.wellaren.mobile.manager.ICache;
import com.wellaren.mobile.util.DisplayUtils;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.util.MimeTypeChecker;
import com.wellaren.mobile.util.UrlKeys;
import com.youtube.stars.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ImageLoader {
	private ApplicationContext context;
	/**
	 * Weak keys let discarded views be garbage collected without explicit removal. The
	 * synchronized wrapper matters because this class writes the map and ImageViewUpdater reads
	 * and removes from it.
	 */
	Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<>());
	Handler handler;

	ImageQueue queue = new ImageQueue(this);

	private ImageLoaderThread loaderThread = new ImageLoaderThread(this);

	int cacheSize;

	public ImageLoader(ApplicationContext context) {
		this.context = context;
		// Thread.NORM_PRIORITY is 5, so loading runs one step below normal priority.
		this.loaderThread.setPriority(4);
		// The no-argument Handler binds to the Looper of the constructing thread, so the loader
		// must be created on a thread that has one.
		this.handler = new Handler();
		this.cacheSize = this.context.settings.getCacheSize();
	}

	public final void stopLoading() {
		// A Java thread cannot be started twice: once this thread ends, its state is TERMINATED
		// rather than NEW, so displayImage will not start it again.
		loaderThread.interrupt();
	}

	public final void displayImage(String url, ImageView imageView) {
		String key = UrlKeys.toKey(url);

		// Drops any request still pending for this view, so a reused view does not later load its
		// old URL.
		this.queue.remove(imageView);
		try {
			// Recycles the bitmap currently shown. A drawable that is not a BitmapDrawable throws
			// here; the exception is logged and the view is still rebound.
			if (imageView.getDrawable() != null && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
				((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		imageView.setImageBitmap(null);

		// Stores the key, not the raw URL; ImageViewUpdater compares against this value before
		// applying a result.
		viewUrls.put(imageView, key);

		ImageRequest imageToLoad = new ImageRequest(this, url, imageView);
		// Pushes and notifies while holding the list's own monitor, which wakes any thread waiting
		// on that list.
		synchronized (this.queue.requests) {
			this.queue.requests.push(imageToLoad);
			this.queue.requests.notifyAll();
		}

		if (loaderThread.getState() == Thread.State.NEW) {
			loaderThread.start();
		}
	}

	final Bitmap loadBitmap(ImageRequest imageRequest) {
		Bitmap bitmap = null;
		try {
			String key = imageRequest.key;
			
			// Prefers the thumbnail and falls back to the full image cache only when no thumbnail
			// exists for the key.
			ICache cache = this.context.thumbnailCache;
			if (!cache.contains(key))
				cache = this.context.imageCache;
			
			if (cache.contains(key)) {
				bitmap = cache.getBitmap(key);
			} else {
				HttpResponse response = null;
				try {
					HttpRequest request = new HttpRequest();
					request.setUrl(imageRequest.url);
					response = this.context.webManager.execute(request);
					if (ResponseUtils.isSuccessful(response)) {
						// Accepts only image MIME types of at most 1048576 bytes (1 MiB). A
						// reported length of -1 also passes the check.
						if (MimeTypeChecker.isImage(response.contentType) && response.contentLength >= -1 && response.contentLength <= 1048576) {
							if (this.context.imageCache.save(response.content, key)) {
								// The body is already saved, so the response is closed before the
								// slower resizing; the finally block closes it again.
								ResponseUtils.close(response);
								// Uses the shorter screen side so the resized copy fits in either
								// orientation: a 1080x1920 screen at density 3 gives 1080 - 72 =
								// 1008px.
								int screenWidthX = Math.min(this.context.screenWidth, this.context.screenHeight);
								
								int padding = DisplayUtils.dpToPx(context, 24.0F);
								
								this.context.resizedImageCache.saveScaled(this.context.imageCache, key, screenWidthX - padding);
								
								int thumbnailSize = (int)this.context.getResources().getDimension(R.dimen.thumbnail_size);
								// The thumbnail is built from the resized copy when one was saved,
								// otherwise from the original.
								if (this.context.resizedImageCache.contains(key)) {
									this.context.thumbnailCache.saveThumbnail(this.context.resizedImageCache, key, thumbnailSize);
								} else {
									this.context.thumbnailCache.saveThumbnail(this.context.imageCache, key, thumbnailSize);
								}

								// Returns the new thumbnail when one was made, matching the cache
								// order used at the top of this method.
								cache = this.context.thumbnailCache;
								if (!cache.contains(key)) {
									cache = this.context.imageCache;
								}
								bitmap = cache.getBitmap(key);
								
								return bitmap;
							}
						}
					}

					// Reached when the response failed, was not an image, was too large or could
					// not be saved: the request's placeholder resource is decoded, or null is
					// returned.
					if (imageRequest.placeholderResId != null) {
						bitmap = BitmapFactory.decodeResource(this.context.getResources(), imageRequest.placeholderResId.intValue());
					} else {
						bitmap = null;
					}
				} catch (Exception ex) {
					ErrorLogger.log(ex);
				} finally {
					ResponseUtils.close(response);
				}
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		return bitmap;
	}

	/**
	 * Clears only the view-to-key map, not the image caches; updaters still pending for those
	 * views then find no key and skip.
	 */
	public final void clearCache() {
		if (this.viewUrls != null)
			this.viewUrls.clear();
	}
}
