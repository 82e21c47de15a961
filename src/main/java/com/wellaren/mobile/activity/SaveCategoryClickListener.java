/*
 * Saves the edited category with the trimmed name from the text field and the color held by the
 * activity, then closes with result 1. On failure, the screen stays open and shows an error.
 */
package com.wellaren.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class SaveCategoryClickListener implements View.OnClickListener
{
	private ManageCategoryPropertyActivity activity; 

	SaveCategoryClickListener(ManageCategoryPropertyActivity a)
	{
		activity = a;
	}
	
    public final void onClick(View v)
    {
        try
        {
            EditText edDisplayName = activity.findViewById(R.id.group_name_text);
		    String displayName = edDisplayName.getText().toString();

		    // Surrounding spaces are dropped, so "  News " is saved as "News".
		    activity.category.setName(displayName.trim());
		    activity.category.setColor(activity.color);
            activity.app.dataService.saveCategory(activity.category);
			activity.setResult(1);
			activity.finish();
		}
		catch (Exception e)
		{
			Toast.makeText(activity.app, R.string.standard_error_message, Toast.LENGTH_LONG).show();
			ErrorLogger.log(e);
		}        
    }
}
