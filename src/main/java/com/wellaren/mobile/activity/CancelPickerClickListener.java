package com.wellaren.mobile.activity;

import android.view.View;

final class CancelPickerClickListener implements View.OnClickListener
{
	private ManageCategoryPickerActivity activity; 

	CancelPickerClickListener(ManageCategoryPickerActivity a)
	{
		activity = a;
	}
	
    /**
     * Result 0 tells the caller nothing changed.
     */
    public final void onClick(View v)
    {
		activity.setResult(0);
		activity.finish();
    }
}
