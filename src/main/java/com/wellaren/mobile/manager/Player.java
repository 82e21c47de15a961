/*
 * Plays an item's enclosure with a single MediaPlayer. Playing the same item again reuses the
 * player, while a different item gets a new one. Once the enclosure status is DownloadCompleted
 * the local file is played; otherwise the link is streamed. A progress notification is created on
 * each start and cancelled on pause or completion, and a sleep timer posted on the handler pauses
 * playback after a delay.
 */
package com.wellaren.mobile.manager;

import android.media.MediaPlayer;
import android.os.Handler;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.data.FeedItem.EnclosureStatusEnum;
import com.wellaren.mobile.util.UrlKeys;

import java.io.IOException;

public final class Player {
	private ApplicationContext appContext;
	private MediaPlayer mediaPlayer;
	private FeedItem item;
	private MediaProgressNotification notification;
	private Handler handler = new Handler();
	private Runnable sleepTimer = this::pause;

	public Player(ApplicationContext appContext) {
		this.appContext = appContext;
	}

	public FeedItem getItem() {
		return item;
	}

	public void play(FeedItem feedItem) throws IOException {
		// Items are compared by id, so a new object for the same row resumes the existing player
		// without preparing again.
		if (item == null || mediaPlayer == null || !item.getFeedItemId().equals(feedItem.getFeedItemId())) {
			if (mediaPlayer != null)
				mediaPlayer.release();
			item = feedItem;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(player -> notification.cancel());
			if (item.getEnclosureStatus() == EnclosureStatusEnum.DownloadCompleted)
				mediaPlayer.setDataSource(appContext.fileManager.getFile(UrlKeys.toKey(item.getEnclosureLink())).getPath());
			else
				mediaPlayer.setDataSource(item.getEnclosureLink());
			// prepare blocks until the source is ready, which for a streamed link means network
			// I/O on the calling thread.
			mediaPlayer.prepare();
		}
		mediaPlayer.start();
		notification = new MediaProgressNotification(appContext, mediaPlayer.getDuration());
		notification.updateProgress(0, item.getTitle());
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
			notification.cancel();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void seekBy(int seconds) {
		// Example: at position 90000 ms, seekBy(-30) seeks to 60000 ms; negative seconds move
		// backwards.
		mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + seconds * 1000);
	}

	public void setSleepTimer(boolean on, int minutes) {
		// Any earlier timer is removed first, so on = false cancels it and a new call restarts the
		// countdown. Example: 15 minutes posts pause after 900000 ms.
		handler.removeCallbacks(sleepTimer);
		if (on) {
			if (!isPlaying())
				throw new IllegalStateException("Nothing is playing");
			handler.postDelayed(sleepTimer, minutes * 60000L);
		}
	}
}
