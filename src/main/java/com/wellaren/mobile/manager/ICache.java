/*
 * Common contract for keyed image caches: check for a key, read it as a bitmap, save a stream, or
 * write a scaled or square copy taken from another cache.
 */
package com.wellaren.mobile.manager;

import android.graphics.Bitmap;

import java.io.InputStream;

public interface ICache {
	boolean contains(String key);

	Bitmap getBitmap(String key);

	boolean save(InputStream content, String key);

	boolean saveScaled(ICache source, String key, int width);

	boolean saveThumbnail(ICache source, String key, int size);
}
