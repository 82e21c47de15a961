/*
 * Empties the cache root chosen by the cache-type setting by walking it recursively. It counts the
 * removed files and their bytes, which the getters report after clear().
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.context.ApplicationContext;

import java.io.File;

public final class CacheManager {
	private ApplicationContext context;
	private int clearedCount;
	private long clearedBytes;

	public CacheManager(ApplicationContext context) {
		this.context = context;
	}

	public void clear() {
		clearedCount = 0;
		clearedBytes = 0;
		delete(FileManager.getCacheRoot(context));
	}

	private void delete(File folder) {
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				delete(file);
			} else {
				// The length is read before deleting, and only successful deletes are counted.
				// Folders are emptied but left in place.
				long length = file.length();
				if (file.delete()) {
					clearedCount++;
					clearedBytes += length;
				}
			}
		}
	}

	public int getClearedCount() {
		return clearedCount;
	}

	public long getClearedBytes() {
		return clearedBytes;
	}
}
