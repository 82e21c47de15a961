/*
 * Maps the chosen spinner index to the matching entry of the translation language values array. It
 * stores that value on the activity and the index in settings.
 */
package com.wellaren.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.youtube.stars.R;

final class TranslateLanguageSelectListener implements AdapterView.OnItemSelectedListener
{
    private TranslateActivity activity;
	
    TranslateLanguageSelectListener(TranslateActivity a)
    {
    	activity = a;
    }

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The spinner positions must line up with this array, or the lookup picks the wrong
		// language or goes out of bounds.
		activity.language = activity.getResources().getStringArray(R.array.translation_language_values)[position];
		activity.app.settings.setTranslateLanguageIndex(position);
	}

	public final void onNothingSelected(AdapterView<?> parent)
	{
	}	
}
