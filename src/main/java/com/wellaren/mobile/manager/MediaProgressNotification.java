/*
 * Builds an ongoing status-bar notification for media playback and posts it as soon as it is
 * constructed. Tapping it opens PlayListActivity as a launcher entry. updateProgress rebuilds the
 * layout with new text and reposts under the same id, and cancel removes it. Every notification
 * call swallows exceptions without logging.
 */
package com.wellaren.mobile.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.wellaren.mobile.activity.PlayListActivity;
import com.youtube.stars.R;

public class MediaProgressNotification extends Notification {
	private int notificationId;
	private Context context;
	private NotificationManager notificationManager;
	private int progress = 0;
	private int max;
	private String title;

	public MediaProgressNotification(Context context, int max) {
		this.context = context;
		// A fixed id of 2 is shared by notify and cancel, so a second instance replaces the first
		// instance's notification.
		this.notificationId = 2;
		this.max = max;
		this.title = null;

		try {

			notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

			this.icon = R.drawable.ic_music_play;
			// The ongoing flag keeps the notification from being cleared by the user; it stays
			// until cancel is called.
			this.flags |= Notification.FLAG_ONGOING_EVENT;

			Intent notificationIntent = new Intent(context, PlayListActivity.class);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setAction(Intent.ACTION_MAIN);

			// Request code 0 and flags 0; the intent targets PlayListActivity with the launcher
			// category and main action.
			this.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			this.contentView = new RemoteViews(context.getPackageName(), R.layout.media_notification);
			this.contentView.setImageViewResource(R.id.media_notification_image, R.drawable.ic_music_play_small);

			// If anything above throws, notificationManager may stay null; later calls then throw
			// inside their own try and are silently ignored.
			notificationManager.notify(notificationId, this);
		} catch (Exception e) {

		}

	}
	
	public final int getNotificationId() {
		return this.notificationId;
	}

	/**
	 * The progress value is stored but not drawn, because this layout gets no progress bar.
	 */
	public final void updateProgress(int newProgress, String feedTitle) {
		this.progress = newProgress;

		try {

			// A fresh RemoteViews loses the previous settings, so the image is set again before
			// the text.
			this.contentView = new RemoteViews(context.getPackageName(), R.layout.media_notification);
			this.contentView.setImageViewResource(R.id.media_notification_image, R.drawable.ic_music_play_small);
			this.icon = R.drawable.ic_music_play;

			// update text view
			if (this.title != null) {
				// title is only ever set to null in this class, so the text shown is feedTitle
				// alone.
				this.contentView.setTextViewText(R.id.media_notification_text, this.title + ": " + feedTitle);
			} else {
				this.contentView.setTextViewText(R.id.media_notification_text, feedTitle);
			}

			notificationManager.notify(notificationId, this);
		} catch (Exception e) {

		}
	}

	public final void cancel() {
		try {

			// Removes whatever is shown under id 2, even if another instance posted it.
			notificationManager.cancel(notificationId);
		} catch (Exception e) {

		}
	}

}
