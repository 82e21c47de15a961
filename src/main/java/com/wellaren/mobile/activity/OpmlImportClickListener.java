/*
 * Each click starts a new OPML import task, using the trimmed text of the activity's URL field as
 * the file path.
 */
package com.wellaren.mobile.activity;

import android.view.View;

final class OpmlImportClickListener implements View.OnClickListener
{
    private ManageSourceOpmlActivity activity;
	
    OpmlImportClickListener(ManageSourceOpmlActivity a)
    {
    	activity = a;
    }
    
	public final void onClick(View v)
	{
		String filePath = activity.urlField.getText().toString().trim();
		new OpmlImportTask(activity, filePath).execute();
	}
}
