/*
 * Each click starts a new backup task and stores it on the activity before executing it. The
 * activity is passed for both constructor arguments.
 */
package com.wellaren.mobile.activity;

import android.view.View;

final class BackupClickListener implements View.OnClickListener
{
	private BackupRestoreActivity activity;

	BackupClickListener(BackupRestoreActivity a)
	{
		activity = a;
	}

	public final void onClick(View v)
	{
		activity.backupTask = new BackupTask(activity, activity);
		activity.backupTask.execute();
	}
}
