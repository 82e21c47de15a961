/*
 * Builds an ongoing download-style notification with a progress bar and posts it as soon as it is
 * constructed. Tapping it opens MainActivity as a launcher entry. update rebuilds the layout with
 * new text and bar position and reposts under the same id, and cancel removes it. Errors are
 * logged, not thrown, so a failed post leaves the caller running.
 */
package com.wellaren.mobile.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.wellaren.mobile.activity.MainActivity;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

public class ProgressNotificationManager extends Notification {
	private int notificationId;
	private Context context;
	private NotificationManager notificationManager;
	private int progress = 0;
	private int max;
	private String title;

	public ProgressNotificationManager(Context context, int max, String title) {
		this.context = context;
		// A fixed id shared by the constructor, update and cancel, so at most one such
		// notification shows at a time.
		this.notificationId = 4303274;
		this.max = max;
		this.title = title;

		try {

			notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Uses the platform's stock download icon for both the status bar and the layout
			// image.
			this.icon = android.R.drawable.stat_sys_download;
			this.flags |= Notification.FLAG_ONGOING_EVENT;

			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setAction(Intent.ACTION_MAIN);

			this.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			this.contentView = new RemoteViews(context.getPackageName(), R.layout.progress_notification);
			this.contentView.setImageViewResource(R.id.servicenotification_image, android.R.drawable.stat_sys_download);
			// The bar starts at 0 of max and is determinate (last argument false).
			this.contentView.setProgressBar(R.id.servicenotification_bar, this.max, this.progress, false);

			// A failure anywhere above may leave notificationManager null, which makes later
			// update and cancel calls throw and log.
			notificationManager.notify(notificationId, this);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public final void cancel() {
		try {

			notificationManager.cancel(notificationId);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Rebuilds the whole RemoteViews each call, so icon, text and bar must all be set again;
	 * newProgress is not clamped to max.
	 */
	public final void update(int newProgress, String feedTitle) {
		this.progress = newProgress;

		try {

			// update icon
			this.icon = android.R.drawable.stat_sys_download;
			this.contentView = new RemoteViews(context.getPackageName(), R.layout.progress_notification);
			this.contentView.setImageViewResource(R.id.servicenotification_image, android.R.drawable.stat_sys_download);

			// update text view
			if (this.title != null) {
				// With title "Refreshing" and feedTitle "News", the text reads "Refreshing: News".
				this.contentView.setTextViewText(R.id.servicenotification_text, this.title + ": " + feedTitle);
			} else {
				this.contentView.setTextViewText(R.id.servicenotification_text, feedTitle);
			}

			// max stays fixed from construction; only the current position changes between calls.
			this.contentView.setProgressBar(R.id.servicenotification_bar, this.max, this.progress, false);
			notificationManager.notify(notificationId, this);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	public final int getNotificationId() {
		return this.notificationId;
	}

	

}
