/*
 * Copies the app database and a snapshot of the shared preferences to files in the external
 * "backup" folder, or back again when built for restore. The direction flag swaps the source and
 * target of the database copy and picks which settings branch runs. Work happens in
 * doInBackground, and the result drives a toast before the screen is closed.
 */
package com.wellaren.mobile.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.manager.DatabaseHelper;
import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

class BackupTask extends BaseAsyncTask
{
	private ApplicationContext app;
	private BackupRestoreActivity activity;
	private boolean restore;
	private File database;
	private File databaseBackup;
	private File settingsBackup;
	private boolean backupDatabase;
	private boolean backupSettings;

	BackupTask(Context context, BackupRestoreActivity a)
	{
		this(context, a, false);
	}

	/**
	 * Which parts to copy is read from the activity's check boxes here, once, so later box changes
	 * do not affect a task that already exists.
	 */
	BackupTask(Context context, BackupRestoreActivity a, boolean restore)
	{
		app = (ApplicationContext) context.getApplicationContext();
		activity = a;
		this.restore = restore;
		database = context.getDatabasePath(DatabaseHelper.DATABASE_NAME);
		File folder = context.getExternalFilesDir("backup");
		databaseBackup = new File(folder, "stars.db");
		settingsBackup = new File(folder, "settings.bin");
		backupDatabase = a.databaseBox.isChecked();
		backupSettings = a.settingsBox.isChecked();
	}

	/**
	 * Copies the database with the helper closed, so that no journal holds part of it.
	 */
	private void copyDatabase(File from, File to) throws Exception
	{
		// The helper is reopened in finally, so a failed copy still leaves the app with a usable
		// database.
		app.dbManager.close();
		try
		{
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		finally
		{
			app.dbManager.reopen();
		}
	}

	private void copy() throws Exception
	{
		// With restore set, the backup file is copied over the live database; otherwise the live
		// database is copied over the backup, replacing any earlier one.
		if (backupDatabase)
			copyDatabase(restore ? databaseBackup : database, restore ? database : databaseBackup);
		if (backupSettings && !restore)
		{
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(settingsBackup)))
			{
				// The preferences are copied into a HashMap, which is Serializable, before being
				// written as one object.
				out.writeObject(new HashMap<String, Object>(app.settings.preferences.getAll()));
			}
		}
		if (backupSettings && restore)
		{
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(settingsBackup)))
			{
				// clear() drops every current key first, so after restore only keys from the
				// backup remain.
				SharedPreferences.Editor editor = app.settings.preferences.edit().clear();
				for (Map.Entry<String, Object> entry : ((Map<String, Object>) in.readObject()).entrySet())
				{
					// Booleans and Integers keep their type; any other value, such as a Long or
					// Float, is stored as its string form.
					if (entry.getValue() instanceof Boolean)
						editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
					else if (entry.getValue() instanceof Integer)
						editor.putInt(entry.getKey(), (Integer) entry.getValue());
					else
						editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
				}
				// commit writes synchronously, which is acceptable here because this runs on the
				// background thread.
				editor.commit();
			}
		}
	}

	/**
	 * Returns Boolean true on success; any exception is logged and turned into false so
	 * onPostExecute can pick the message.
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		try
		{
			copy();
			return true;
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		Toast.makeText(activity, (Boolean) result ? R.string.backup_restore_done : R.string.standard_error_message, Toast.LENGTH_LONG).show();
		// Result code 1 is the value this package's screens test for to reload after a change, and
		// it is set on failure too.
		activity.setResult(1);
		activity.finish();
	}
}
