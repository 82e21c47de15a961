/*
 * Relays each checked-state change from a compound button to the backup and restore screen's
 * updateControls, ignoring the new value itself.
 */
package com.wellaren.mobile.activity;

import android.widget.CompoundButton;

final class BackupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	private BackupRestoreActivity activity;
	
	BackupCheckedChangeListener(BackupRestoreActivity a)
	{
		activity = a;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.updateControls();
	}
}
