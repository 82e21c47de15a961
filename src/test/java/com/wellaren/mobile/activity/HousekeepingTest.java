/*
 * Covers the housekeeping screens: clean-up by item age, clearing the file caches, and backup
 * followed by restore. Items get real relative dates from daysAgo, and results are read back
 * through the data service, the file manager and toasts.
 */
package com.wellaren.mobile.activity;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.EditText;

import com.wellaren.mobile.Fixtures;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.util.UrlKeys;
import com.youtube.stars.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HousekeepingTest extends Fixtures {
	private static String daysAgo(int days) {
		// One hour beyond the given days keeps the item past that whole-day mark: daysAgo(10) is
		// 10 days and 1 hour old.
		return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(System.currentTimeMillis() - days * 86400000L - 3600000L);
	}

	@Test
	public void cleanUpDeletesUnstarredItemsInTheAgeRangeWithTheirFiles() throws Exception {
		serve("/c.png", png(8, 8));
		// Items a, b, c and d are about 1, 10, 20 and 400 days old. c has a thumbnail served as an
		// 8 by 8 PNG, so sync has a file to fetch for it.
		subscribe("/rss", rss("Rss", item("a", daysAgo(1), "") + item("b", daysAgo(10), "") + item("c", daysAgo(20), "<media:thumbnail url=\"" + url("/c.png") + "\"/>") + item("d", daysAgo(400), "")));
		sync();
		// Index 1 is b, since items come newest first. With a minimum age of 5, only c goes: a is
		// too young, b is starred, and d falls outside the range at its other end, as its survival
		// shows.
		app.dataService.updateStar(items().get(1).getFeedItemId(), true);
		CleanUpActivity screen = open(CleanUpActivity.class);
		((EditText) screen.findViewById(R.id.clean_up_min_age)).setText("5");
		screen.findViewById(R.id.clean_up_button).performClick();
		idle();
		assertEquals(app.getString(R.string.clean_up_message, 1), ShadowToast.getTextOfLatestToast());
		StringBuilder titles = new StringBuilder();
		for (FeedItem item : items())
			titles.append(item.getTitle());
		assertEquals("abd", titles.toString());
		// c's thumbnail file, keyed by its URL's hash, is deleted along with the item.
		assertFalse(app.fileManager.exists(UrlKeys.toKey(url("/c.png"))));
	}

	@Test
	public void clearCacheCountsFilesAndMegabytes() {
		// One 1 MiB file and a 10-byte thumbnail give 2 files and just over 1 MB, matching the 1.0
		// in the expected message.
		app.fileManager.save(new ByteArrayInputStream(new byte[1048576]), "a");
		app.thumbnailCache.save(new ByteArrayInputStream(new byte[10]), "b");
		open(MainActivity.class).onOptionsItemSelected(new RoboMenuItem(2));
		idle();
		assertEquals(app.getString(R.string.clear_cache_message, 2, 1.0), ShadowToast.getTextOfLatestToast());
		assertFalse(app.thumbnailCache.exists("b"));
	}

	private BackupRestoreActivity check(boolean check) {
		BackupRestoreActivity screen = open(BackupRestoreActivity.class);
		// Restore starts disabled; the restore test checks it again after the boxes are set.
		assertFalse(screen.findViewById(R.id.restore_button).isEnabled());
		((CheckBox) screen.findViewById(R.id.backup_database)).setChecked(check);
		((CheckBox) screen.findViewById(R.id.backup_settings)).setChecked(check);
		return screen;
	}

	@Test
	public void restoreBringsBackWhatALaterChangeRemoved() throws Exception {
		// Empty XML is enough because no sync runs; only feed rows and the full-screen setting are
		// compared.
		subscribe("/1", "");
		app.settings.setFullScreen(true);
		check(true).findViewById(R.id.backup_button).performClick();
		idle();
		subscribe("/2", "");
		app.settings.setFullScreen(false);
		BackupRestoreActivity screen = check(true);
		assertTrue(screen.findViewById(R.id.restore_button).isEnabled());
		// Restoring the earlier backup drops the /2 feed and turns full screen back on.
		screen.findViewById(R.id.restore_button).performClick();
		idle();
		assertEquals(app.getString(R.string.backup_restore_done), ShadowToast.getTextOfLatestToast());
		assertEquals(1, app.dataService.getFeeds().size());
		assertTrue(app.settings.isFullScreen());
	}
}
