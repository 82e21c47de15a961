/*
 * Walks the reading screens against one synced feed of two items, the first of which links a
 * comments feed served with one item. The tests move from the source list to the item list and
 * back inside MainActivity, open item details by position, star, delete, follow comments and
 * translate links, refresh counts after direct SQL changes, and toggle full screen with a double
 * tap. Detail activities are built with a position extra after the list click, because Robolectric
 * records started activities instead of launching them.
 */
package com.wellaren.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.wellaren.mobile.Fixtures;
import com.youtube.stars.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class ReadingTest extends Fixtures {
	private MainActivity main;

	@Before
	public void syncOneFeed() throws Exception {
		serve("/comments", rss("Comments", item("c1", "", "")).getBytes());
		subscribe("/rss", rss("Rss", item("r1", "Tue, 02 Jan 2024 10:00:00 +0000", "<wfw:commentRss>" + url("/comments") + "</wfw:commentRss>") + item("r2", "Mon, 01 Jan 2024 10:00:00 +0000", "")));
		sync();
		main = open(MainActivity.class);
	}

	private ListView list() {
		// The list is looked up in whichever child activity MainActivity currently hosts, so it
		// returns the source list or the item list depending on navigation.
		return main.getCurrentActivity().findViewById(android.R.id.list);
	}

	private FeedItemDetailActivity detail(int position) {
		// Clicking source row 0 first switches MainActivity to the item list, then the detail is
		// built directly with the requested position.
		list().performItemClick(null, 0, 0);
		return Robolectric.buildActivity(FeedItemDetailActivity.class, new Intent().putExtra("position", position)).setup().get();
	}

	@Test
	public void sourcesShowItemsAndBackReturns() {
		// A source row reads as the feed title followed by its unread count in parentheses.
		assertEquals("Rss (2)", list().getAdapter().getItem(0));
		list().performItemClick(null, 0, 0);
		assertTrue(main.getCurrentActivity() instanceof FeedItemListActivity);
		assertEquals(2, list().getAdapter().getCount());
		list().performItemClick(null, 1, 0);
		// Clicking item row 1 starts the detail screen with position 1 in its extras.
		assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("position", 0));
		// Back from the item list returns to the sources without finishing MainActivity.
		main.onBackPressed();
		assertTrue(main.getCurrentActivity() instanceof SourceActivity);
		assertFalse(main.isFinishing());
	}

	@Test
	public void detailMarksReadAndStars() throws Exception {
		FeedItemDetailActivity detail = detail(1);
		assertEquals(1, detail.listView.getSelectedItemPosition());
		// Opening the detail marks the shown item read, dropping the unread count from 2 to 1.
		assertEquals(1, app.dataService.getFeeds().get(0).getUnreadCount());
		detail.findViewById(R.id.title_button_star).performClick();
		idle();
		assertTrue(items().get(1).getIsStar());
		assertTrue(items().get(1).getIsRead());

		// With markUnreadOnStar on, the first click unstars and the second stars again, and that
		// star marks the item unread, raising the count back to 2.
		app.settings.preferences.edit().putBoolean("markUnreadOnStar", true).commit();
		detail.findViewById(R.id.title_button_star).performClick();
		detail.findViewById(R.id.title_button_star).performClick();
		idle();
		assertFalse(items().get(1).getIsRead());
		assertEquals(2, app.dataService.getFeeds().get(0).getUnreadCount());
	}

	@Test
	public void deleteKeepsPositionInRangeAndClosesOnLast() throws Exception {
		FeedItemDetailActivity detail = detail(1);
		detail.findViewById(R.id.title_button_delete).performClick();
		idle();
		// Deleting item 1 of two clamps the position to 0, the last valid index; deleting the
		// remaining item closes the screen.
		assertEquals(0, detail.position);
		assertEquals(1, items().size());
		detail.findViewById(R.id.title_button_delete).performClick();
		idle();
		assertTrue(detail.isFinishing());
		assertEquals(0, items().size());
	}

	@Test
	public void commentsAndTranslate() {
		FeedItemDetailActivity detail = detail(0);
		detail.findViewById(R.id.title_button_comments).performClick();
		CommentsActivity comments = next(CommentsActivity.class);
		idle();
		// The comments screen takes its title and its single row from the linked comments feed.
		assertEquals("Comments", comments.getTitle());
		assertEquals(1, comments.getListAdapter().getCount());
		// A link that cannot be fetched and an intent with no data both finish the comments
		// screen.
		for (Intent intent : new Intent[] { new Intent().setData(Uri.parse(url("/none"))), new Intent() }) {
			comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
			idle();
			assertTrue(comments.isFinishing());
		}

		// The stored language index preselects the spinner; choosing index 2 opens a browser VIEW
		// intent with tl=fr and the encoded item link, and saves index 2.
		app.settings.setTranslateLanguageIndex(1);
		detail.findViewById(R.id.title_button_translate).performClick();
		TranslateActivity translate = next(TranslateActivity.class);
		Spinner spinner = translate.findViewById(R.id.translate_language);
		assertEquals(1, spinner.getSelectedItemPosition());
		spinner.setSelection(2);
		idle();
		translate.findViewById(R.id.translate_button).performClick();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().contains("tl=fr&u=" + Uri.encode(url("/r1"))));
		assertEquals(2, app.settings.getTranslateLanguageIndex());
	}

	@Test
	public void refreshShowsChangedCounts() {
		// Items are marked read straight in the database, so only the refresh menu item (id 1)
		// makes the count show 0.
		sql("UPDATE FeedItem SET IsRead = 1");
		main.onOptionsItemSelected(new RoboMenuItem(1));
		idle();
		assertEquals("Rss (0)", list().getAdapter().getItem(0));
		list().performItemClick(null, 0, 0);
		// Inside the item list the same refresh reloads app.feedItems, picking up the starred
		// flag.
		sql("UPDATE FeedItem SET IsStar = 1");
		main.onOptionsItemSelected(new RoboMenuItem(1));
		idle();
		assertTrue(app.feedItems.get(0).getIsStar());
	}

	@Test
	public void doubleTapTogglesFullScreen() {
		long now = SystemClock.uptimeMillis();
		// Four events 50 ms apart form a double tap that sets FLAG_FULLSCREEN; a freshly opened
		// MainActivity keeps the flag, so the choice persists.
		for (int i = 0; i < 4; i++)
			main.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		main = open(MainActivity.class);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
