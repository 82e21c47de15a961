/*
 * Each click starts a new restore task and stores it on the backup and restore screen. That screen
 * is passed for both constructor arguments.
 */
package com.wellaren.mobile.activity;

import android.view.View;

final class RestoreClickListener implements View.OnClickListener
{
	private BackupRestoreActivity activity;

	RestoreClickListener(BackupRestoreActivity a)
	{
		activity = a;
	}

	public final void onClick(View v)
	{
		activity.restoreTask = new RestoreTask(activity, activity);
        activity.restoreTask.execute();
	}
}
