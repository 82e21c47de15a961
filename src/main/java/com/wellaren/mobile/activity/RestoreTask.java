package com.wellaren.mobile.activity;

import android.content.Context;

/**
 * A backup task built with the restore flag set, so it copies from the backup files into the app.
 */
final class RestoreTask extends BackupTask
{
	RestoreTask(Context context, BackupRestoreActivity a)
	{
		super(context, a, true);
	}
}
