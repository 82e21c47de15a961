package com.wellaren.mobile.activity;

import android.content.Context;

/**
 * Copies the checked parts back from the backup folder; Main reloads on the result.
 */
final class RestoreTask extends BackupTask
{
	RestoreTask(Context context, BackupRestoreActivity a)
	{
		super(context, a, true);
	}
}
