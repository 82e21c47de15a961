/*
 * Reads and writes user preferences in the default SharedPreferences. Each getter returns a fixed
 * default when its key is absent, and each setter commits synchronously.
 */
package com.wellaren.mobile.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellaren.mobile.manager.CacheType;

public final class Settings {
	public final SharedPreferences preferences;

	Settings(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isFullScreen() {
		return preferences.getBoolean("fullScreen", false);
	}

	public void setFullScreen(boolean fullScreen) {
		preferences.edit().putBoolean("fullScreen", fullScreen).commit();
	}

	public boolean isMarkUnreadOnStar() {
		return preferences.getBoolean("markUnreadOnStar", false);
	}

	public int getSleepTimerProgress() {
		// 29 is the stored default progress value; it is returned as is, with no conversion here.
		return preferences.getInt("sleepTimerProgress", 29);
	}

	public void setSleepTimerProgress(int progress) {
		preferences.edit().putInt("sleepTimerProgress", progress).commit();
	}

	public int getTranslateLanguageIndex() {
		return preferences.getInt("translateLanguageIndex", 0);
	}

	public void setTranslateLanguageIndex(int index) {
		preferences.edit().putInt("translateLanguageIndex", index).commit();
	}

	/**
	 * The defaults are 20480 KB (20 MB) for the maximum file size, 50 for the cache size and 100
	 * items per feed.
	 */
	public int getMaxFileSizeKb() {
		return preferences.getInt("maxFileSizeKb", 20480);
	}

	public int getCacheSize() {
		return preferences.getInt("cacheSize", 50);
	}

	public CacheType getCacheType() {
		// valueOf throws IllegalArgumentException when the stored string names no CacheType
		// constant. An absent key gives LocalCache.
		return CacheType.valueOf(preferences.getString("cacheType", CacheType.LocalCache.name()));
	}

	public int getMaxItemsPerFeed() {
		return preferences.getInt("maxItemsPerFeed", 100);
	}
}
