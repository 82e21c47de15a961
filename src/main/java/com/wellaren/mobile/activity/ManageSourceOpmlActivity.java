/*
 * Asks for the path of an OPML file and starts the import on button tap. The app and urlField
 * fields are kept for the click listener.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.wellaren.mobile.context.ApplicationContext;
import com.youtube.stars.R;

public final class ManageSourceOpmlActivity extends Activity
{
	ApplicationContext app;
	EditText urlField;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.manage_source_opml);
		urlField = findViewById(R.id.opml_path);
		findViewById(R.id.opml_import).setOnClickListener(new OpmlImportClickListener(this));
	}
}
