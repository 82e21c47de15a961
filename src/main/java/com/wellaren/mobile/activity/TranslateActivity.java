/*
 * Opens a web translation of a link given as the intent's data. The language spinner starts at the
 * saved index, and the button builds the address from a string resource when tapped.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.wellaren.mobile.context.ApplicationContext;
import com.youtube.stars.R;

public final class TranslateActivity extends Activity
{
	ApplicationContext app;
	String language;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.translate);
		Spinner spinner = findViewById(R.id.translate_language);
		spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.translation_languages, android.R.layout.simple_spinner_item));
		spinner.setSelection(app.settings.getTranslateLanguageIndex());
		spinner.setOnItemSelectedListener(new TranslateLanguageSelectListener(this));
		findViewById(R.id.translate_button).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Uri.encode escapes the whole link, so it stays one value inside the formatted
				// translation address.
				String url = getString(R.string.translate_url, language, Uri.encode(getIntent().getDataString()));
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}
}
