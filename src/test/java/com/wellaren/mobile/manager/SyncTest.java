/*
 * Exercises synchronisation against served feeds: type detection for RSS, Atom and RDF, failure
 * counting, stream hashes for unchanged bodies, pruning to a per-feed limit, image and thumbnail
 * downloads with their status rules, and the single-feed refresh and full reset from the main
 * screen. Results are read back through the data service, the caches and FileCache rows keyed by
 * UrlKeys.
 */
package com.wellaren.mobile.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.wellaren.mobile.Fixtures;
import com.wellaren.mobile.activity.MainActivity;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FileCache;
import com.wellaren.mobile.data.FileCache.DownloadStatusEnum;
import com.wellaren.mobile.util.UrlKeys;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;


public class SyncTest extends Fixtures {
	/**
	 * NEW is one day later than OLD, so items sort with NEW first.
	 */
	private static final String OLD = "Mon, 01 Jan 2024 10:00:00 +0000";
	private static final String NEW = "Tue, 02 Jan 2024 10:00:00 +0000";

	private FileCache fileCache(String link) throws Exception {
		// FileCache rows are keyed by the UrlKeys key of the full served URL.
		return app.syncManager.fileCacheDao().queryForId(UrlKeys.toKey(url(link)));
	}

	@Test
	public void syncProbesEachTypeAndCountsFailures() throws Exception {
		subscribe("/rss", rss("Rss", item("r1", OLD, "") + item("r2", NEW, "")));
		subscribe("/atom", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom</title><entry><title>a1</title><link href=\"" + url("/a1") + "\"/><updated>2024-01-01T10:00:00Z</updated><summary>s</summary></entry></feed>");
		subscribe("/rdf", "<rdf:RDF xmlns:rdf=\"r\" xmlns:dc=\"d\"><channel><title>Rdf</title></channel><item><title>d1</title><link>" + url("/d1") + "</link><dc:date>2024-01-01T10:00:00Z</dc:date></item></rdf:RDF>");
		// An empty body cannot be parsed, leaving the feed untitled with type UNKNOWN and counting
		// one failure.
		subscribe("/missing", "");

		sync();

		StringBuilder found = new StringBuilder();
		for (Feed feed : app.dataService.getFeeds())
			found.append(feed.getTitle()).append(' ').append(feed.getFeedType()).append(' ').append(feed.getUnreadCount()).append(';');
		assertEquals("Rss RSS 2;Atom ATOM 1;Rdf RDF 1;null UNKNOWN 0;", found.toString());
		assertEquals(1, app.syncManager.failedCount);
		// Items are listed newest first, so r2 leads.
		assertEquals("r2", items().get(0).getTitle());
		// A sync posts no notification.
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void unchangedFeedIsNoChangeAndNewItemsAreAddedOnce() throws Exception {
		subscribe("/rss", rss("Rss", item("r1", OLD, "")));
		sync();
		// A second sync of an identical body keeps the stream hash and counts no failure.
		String hash = app.dataService.getFeeds().get(0).getStreamHash();
		sync();
		assertEquals(0, app.syncManager.failedCount);
		assertEquals(hash, app.dataService.getFeeds().get(0).getStreamHash());

		// Adding r2 to the served body yields two items, so r1 is not stored twice.
		serve("/rss", rss("Rss", item("r1", OLD, "") + item("r2", NEW, "")).getBytes());
		sync();
		assertEquals(2, items().size());
	}

	@Test
	public void oldItemsArePrunedButStarredOnesKept() throws Exception {
		subscribe("/rss", rss("Rss", item("r1", OLD, "")));
		sync();
		app.dataService.updateStar(items().get(0).getFeedItemId(), true);
		app.settings.preferences.edit().putInt("maxItemsPerFeed", 1).commit();
		// With a limit of one item, the newest item r2 stays, starred r1 survives beyond the limit
		// and the older r0 is dropped.
		serve("/rss", rss("Rss", item("r0", "Sun, 31 Dec 2023 10:00:00 +0000", "") + item("r1", OLD, "") + item("r2", NEW, "")).getBytes());
		sync();
		assertEquals(2, items().size());
		assertEquals("r2", items().get(0).getTitle());
		assertEquals("r1", items().get(1).getTitle());
	}

	@Test
	public void downloadsImagesAndThumbnailsByTheRules() throws Exception {
		serve("/big.png", png(800, 400));
		serve("/page.txt", "x".getBytes());
		subscribe("/rss", rss("Rss", item("r1", OLD, "<media:thumbnail url=\"" + url("/big.png") + "\"/><description>&lt;img src=\"" + url("/page.txt") + "\"&gt;&lt;img src='" + url("/none.png") + "'&gt;</description>")));
		sync();

		String key = UrlKeys.toKey(url("/big.png"));
		assertEquals(DownloadStatusEnum.Success, fileCache("/big.png").getDownloadStatus());
		// The 800 px thumbnail is cached at 64 px wide and the resized copy at 296 px.
		assertEquals(64, app.thumbnailCache.getBitmap(key).getWidth());
		assertEquals(296, app.resizedImageCache.getBitmap(key).getWidth());
		// A non-image body is marked Ignore.
		assertEquals(DownloadStatusEnum.Ignore, fileCache("/page.txt").getDownloadStatus());
		// The unserved image stays Pending after each of the first five syncs and is Failed after
		// the sixth.
		for (int i = 2; i <= 6; i++) {
			assertEquals(DownloadStatusEnum.Pending, fileCache("/none.png").getDownloadStatus());
			sync();
		}
		assertEquals(DownloadStatusEnum.Failed, fileCache("/none.png").getDownloadStatus());
	}

	@Test
	public void oversizedAndOfflineFilesAreNotFetched() throws Exception {
		serve("/a.png", png(800, 400));
		serve("/b.png", png(800, 400));
		// A size limit of 0 KB marks the image Ignore instead of fetching it.
		app.settings.preferences.edit().putInt("maxFileSizeKb", 0).commit();
		subscribe("/rss", rss("Rss", item("r1", OLD, "<media:thumbnail url=\"" + url("/a.png") + "\"/>")));
		sync();
		assertEquals(DownloadStatusEnum.Ignore, fileCache("/a.png").getDownloadStatus());

		// With no active network the new image is recorded with zero download attempts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		serve("/rss", rss("Rss", item("r2", NEW, "<media:thumbnail url=\"" + url("/b.png") + "\"/>")).getBytes());
		sync();
		assertEquals(0, fileCache("/b.png").getDownloadAttempt());
	}

	@Test
	public void refreshOfOneFeedAndResetRefetchEverything() throws Exception {
		subscribe("/rss", rss("Rss", item("r1", OLD, "") + item("r2", NEW, "")));
		sync();
		// r2 is starred and r1 deleted; a long click on the source row refreshes that feed and
		// brings r1 back.
		app.dataService.updateStar(items().get(0).getFeedItemId(), true);
		app.dataService.deleteFeedItem(items().get(1));
		MainActivity main = open(MainActivity.class);
		ListView sources = ((ListActivity) main.getCurrentActivity()).getListView();
		sources.getOnItemLongClickListener().onItemLongClick(sources, null, 0, 0);
		assertEquals(2, items().size());

		app.dataService.updateRead(items().get(1), true);
		// Menu item 9 resets and refetches everything: the star is kept and both items are unread
		// again.
		main.onOptionsItemSelected(new RoboMenuItem(9));
		assertEquals(2, items().size());
		assertTrue(items().get(0).getIsStar());
		assertEquals(2, app.dataService.getFeeds().get(0).getUnreadCount());
	}
}
