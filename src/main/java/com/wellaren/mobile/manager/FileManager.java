/*
 * Stores files in one named subfolder of the cache root, which is the external or internal cache
 * directory depending on the cache-type setting. Besides raw downloads, it implements ICache's
 * bitmap operations: reading a file as a bitmap, and writing a scaled or thumbnail copy of another
 * cache's image as PNG under the same key. ApplicationContext creates one instance per folder.
 */
package com.wellaren.mobile.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.util.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileManager implements ICache {
	private ApplicationContext context;
	private String folder;

	public FileManager(ApplicationContext context, String folder) {
		this.context = context;
		this.folder = folder;
	}

	static File getCacheRoot(ApplicationContext context) {
		return context.settings.getCacheType() == CacheType.SDCardCache ? context.getExternalCacheDir() : context.getCacheDir();
	}

	public File getFile(String name) {
		// The root is recomputed on every call, so after the setting changes, reads and writes go
		// to the other directory. mkdirs ensures the folder exists before any file in it is
		// opened.
		File dir = new File(getCacheRoot(context), folder);
		dir.mkdirs();
		return new File(dir, name);
	}

	public boolean exists(String name) {
		return getFile(name).exists();
	}

	public boolean saveFile(InputStream content, String name) {
		try (OutputStream out = new FileOutputStream(getFile(name))) {
			byte[] buffer = new byte[8192];
			// Copies the stream in 8192-byte chunks until the stream reports its end.
			for (int n; (n = content.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return true;
		} catch (Exception e) {
			ErrorLogger.log(e);
			// A failed copy removes the partial file, so exists() will not report a broken entry.
			getFile(name).delete();
			return false;
		}
	}

	private boolean saveBitmap(Bitmap bitmap, String key) {
		try (OutputStream out = new FileOutputStream(getFile(key))) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			ErrorLogger.log(e);
			return false;
		}
	}

	public boolean contains(String key) {
		return exists(key);
	}

	public Bitmap getBitmap(String key) {
		return BitmapFactory.decodeFile(getFile(key).getPath());
	}

	public boolean save(InputStream content, String key) {
		return saveFile(content, key);
	}

	public boolean saveScaled(ICache source, String key, int width) {
		Bitmap bitmap = source.getBitmap(key);
		if (bitmap == null)
			return false;
		if (bitmap.getWidth() > width)
			bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
		return saveBitmap(bitmap, key);
	}

	public boolean saveThumbnail(ICache source, String key, int size) {
		Bitmap bitmap = source.getBitmap(key);
		// extractThumbnail center-crops and scales the image to a size×size square.
		return bitmap != null && saveBitmap(ThumbnailUtils.extractThumbnail(bitmap, size, size), key);
	}
}
