/*
 * Closes the category picker without applying any selection. The result is set before finish so
 * the caller receives it.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.view.View;

final class CancelPickerClickListener implements View.OnClickListener
{
	private ManageCategoryPickerActivity activity; 

	CancelPickerClickListener(ManageCategoryPickerActivity a)
	{
		activity = a;
	}
	
    /**
     * RESULT_CANCELED tells the caller nothing changed.
     */
    public final void onClick(View v)
    {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
    }
}
