/*
 * Handles the answer to a delete confirmation for the category at the list position captured when
 * the dialog was built. The positive button deletes the category from storage and then removes it
 * from the list adapter. The negative button does nothing.
 */
package com.wellaren.mobile.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.wellaren.mobile.adapter.CategoryListAdapter;
import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class DeleteCategoryDialogListener implements DialogInterface.OnClickListener
{
	private ManageCategoryActivity activity;
	private int position;
	
	DeleteCategoryDialogListener(ManageCategoryActivity a, int p)
	{
		activity = a;
		position = p;
	}
	
    public final void onClick(DialogInterface dialog, int which)
    {
    	switch (which)
    	{
    		case DialogInterface.BUTTON_POSITIVE:
    		{
    			try
    			{
    				CategoryListAdapter categoryAdapter = (CategoryListAdapter) activity.getListView().getAdapter();
    				Category category = categoryAdapter.getItem(position);
    				// Categories with id 0 or -1 are refused with a message. Returning here skips
    				// both the storage delete and the adapter removal.
    				if (category.getCategoryId() == 0 || category.getCategoryId() == -1)
    				{
    					Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.deny_delete_default_category), Toast.LENGTH_LONG).show();
    					return;
    				}
    				// Storage is deleted first, so if this call throws the row stays in the list
    				// and the error is only logged.
    				activity.app.dataService.deleteCategory(category);
    				categoryAdapter.remove(category);
    			}
    			catch (Exception e)
    			{
    				ErrorLogger.log(e);
    			}
    			break;
    		}
    		case DialogInterface.BUTTON_NEGATIVE:
    		{
    			break;
    		}
    	}
    }
}
