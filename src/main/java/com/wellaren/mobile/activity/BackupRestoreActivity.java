/*
 * Lets the user pick what to back up or restore, the database and the settings, and start either
 * job. The two check boxes feed both the button state and the task, which reads the boxes when it
 * is created, so their state at tap time decides what is copied. Each box change calls back to
 * recheck the buttons.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.wellaren.mobile.context.ApplicationContext;
import com.youtube.stars.R;

public final class BackupRestoreActivity extends Activity
{
	ApplicationContext app;
	BackupTask backupTask;
	RestoreTask restoreTask;
	CheckBox databaseBox;
	CheckBox settingsBox;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.backup_restore);
		databaseBox = findViewById(R.id.backup_database);
		settingsBox = findViewById(R.id.backup_settings);
		databaseBox.setOnCheckedChangeListener(new BackupCheckedChangeListener(this));
		settingsBox.setOnCheckedChangeListener(new BackupCheckedChangeListener(this));
		findViewById(R.id.backup_button).setOnClickListener(new BackupClickListener(this));
		findViewById(R.id.restore_button).setOnClickListener(new RestoreClickListener(this));
		updateControls();
	}

	/**
	 * Both buttons are enabled only while at least one box is checked, so a task can never start
	 * with nothing selected.
	 */
	void updateControls()
	{
		boolean enabled = databaseBox.isChecked() || settingsBox.isChecked();
		findViewById(R.id.backup_button).setEnabled(enabled);
		findViewById(R.id.restore_button).setEnabled(enabled);
	}
}
