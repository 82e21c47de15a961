/*
 * Drives the podcast screen end to end: it registers two one-hour media files with
 * ShadowMediaPlayer, subscribes a feed whose two items carry those files as enclosures, syncs, and
 * opens PlayListActivity in PlayList mode. The tests then queue and play an item from the list,
 * seek and toggle playback with touch gestures, and run the sleep timer against the main looper
 * clock. Each test reads the shared app player, data service and notification manager to check the
 * result.
 */
package com.wellaren.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellaren.mobile.Fixtures;
import com.youtube.stars.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class PlayListTest extends Fixtures {
	private PlayListActivity screen;

	@Before
	public void podcastFeed() throws Exception {
		// MediaInfo(3600000, 0) gives each file a duration of 3,600,000 ms, one hour, with no
		// preparation delay, so playback and seeking work without real audio.
		for (int i = 1; i <= 2; i++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("/" + i + ".mp3")), new ShadowMediaPlayer.MediaInfo(3600000, 0));
		subscribe("/rss", rss("Rss", item("r1", "Tue, 02 Jan 2024 10:00:00 +0000", "<enclosure url=\"" + url("/1.mp3") + "\"/>") + item("r2", "Mon, 01 Jan 2024 10:00:00 +0000", "<enclosure url=\"" + url("/2.mp3") + "\"/>")));
		sync();
		// listType is static, so it is set before open() for the new activity to pick it up.
		PlayListActivity.listType = PlayListActivity.ListType.PlayList;
		screen = open(PlayListActivity.class);
		idle();
	}

	/**
	 * Every event shares a down time of 0 and y = 100; only the action, event time and x change
	 * between calls.
	 */
	private void touch(int action, long time, float x) {
		screen.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
	}

	@Test
	public void podcastsAreQueuedAndThePlayListPlaysAndRemoves() throws Exception {
		// Before anything is queued the play list is empty and shows the no_items text.
		assertEquals(screen.getString(R.string.no_items), screen.emptyView.getText());
		// A RoboMenuItem built with no id switches the screen to the podcast items, whose second
		// text line is the feed title.
		screen.onOptionsItemSelected(new RoboMenuItem());
		idle();
		assertEquals("Rss", ((TextView) screen.adapter.getView(0, null, screen.listView).findViewById(android.R.id.text2)).getText());
		// Clicking a podcast row queues its enclosure; the second menu selection then shows a play
		// list holding that one item.
		screen.listView.performItemClick(null, 0, 0);
		assertEquals("Queued", app.dataService.getPodcastItems().get(0).getEnclosureStatus().name());
		screen.onOptionsItemSelected(new RoboMenuItem());
		idle();
		assertEquals(1, screen.items.size());
		// Clicking a play list row starts playback and posts exactly one notification.
		screen.listView.performItemClick(null, 0, 0);
		assertTrue(app.player.isPlaying());
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// A long click removes the item from the stored play list.
		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 0, 0);
		assertEquals(0, app.dataService.getPlayListItems().size());
	}

	@Test
	public void swipeSeeksAndDoubleTapPausesAndStarts() throws Exception {
		app.player.play(app.dataService.getPodcastItems().get(0));
		long now = SystemClock.uptimeMillis();
		// The finger goes down at x = 0, moves 125 px left and then to 250 px right; the overlay
		// is expected to show 0:25, which follows the final offset and not the leftward move.
		touch(MotionEvent.ACTION_DOWN, now, 0);
		touch(MotionEvent.ACTION_MOVE, now + 100, -125);
		touch(MotionEvent.ACTION_MOVE, now + 200, 250);
		assertEquals("0:25", ((TextView) screen.findViewById(R.id.playlist_overlay_text)).getText());
		touch(MotionEvent.ACTION_UP, now + 300, 250);
		idle();
		assertEquals(View.GONE, screen.findViewById(R.id.playlist_overlay_text).getVisibility());
		// After release the overlay hides and the player sits near 25000 ms, within the 1000 ms
		// tolerance.
		assertEquals(25000, ((MediaPlayer) ReflectionHelpers.getField(app.player, "mediaPlayer")).getCurrentPosition(), 1000);
		// DOWN, UP, DOWN, UP, 50 ms apart, make one double tap; the second group starts a second
		// later so the two are read as separate gestures.
		for (int i = 0; i < 4; i++)
			touch(i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, now + 1000 + i * 50, 10);
		assertTrue(app.player.isPlaying());
		for (int i = 0; i < 4; i++)
			touch(i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, now + 2000 + i * 50, 10);
		// The second double tap pauses playback and clears the notification.
		assertFalse(app.player.isPlaying());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void sleepTimerPausesThePlayerAfterItsMinutes() throws Exception {
		SleepTimerActivity timer = open(SleepTimerActivity.class);
		// The timer starts at 30 minutes.
		assertEquals("30", ((TextView) timer.findViewById(R.id.sleep_timer_value)).getText());
		// With nothing playing, start shows the standard error toast and the timer screen stays
		// open.
		timer.findViewById(R.id.sleep_timer_start).performClick();
		assertEquals(screen.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
		assertFalse(timer.isFinishing());

		app.player.play(app.dataService.getPodcastItems().get(0));
		timer.findViewById(R.id.sleep_timer_start).performClick();
		// Once a podcast plays, start returns result code 1 and schedules the pause.
		assertEquals(1, shadowOf(timer).getResultCode());
		// At 29 minutes the player still runs; the full 30 minutes pauses it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
		assertTrue(app.player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(app.player.isPlaying());
	}
}
