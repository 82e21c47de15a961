/*
 * Moves every feed selected in the category picker's list into the picker's category and closes
 * the picker. The activity result reports whether anything was saved. It starts as canceled and
 * switches to 1 once any feed is saved, so the caller can tell a no-op apart.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class ApplyCategoryClickListener implements View.OnClickListener
{
	private ManageCategoryPickerActivity activity;

	ApplyCategoryClickListener(ManageCategoryPickerActivity a)
	{
		activity = a;
	}
	
    public final void onClick(View v)
    {
		Context appContext = v.getContext();
		try
		{
			activity.setResult(Activity.RESULT_CANCELED);
			int count = activity.feedAdapter.getCount();
			for (int i = 0; i < count; i++)
			{
				Feed feed = activity.feedAdapter.getItem(i);
				// Feeds already in the target category are skipped, so picking only those leaves
				// the result canceled.
				if (feed.getIsSelected() && feed.getCategoryId() != activity.categoryId)
				{
					feed.setCategoryId(activity.categoryId);
					activity.app.dataService.saveFeed(feed);
					activity.setResult(1);
				}
			}
			activity.finish();
		}
		catch (Exception e)
		{
			// On failure the picker stays open, and the result keeps whatever value it had
			// reached.
			ErrorLogger.log(e);
			Toast.makeText(appContext, R.string.standard_error_message, Toast.LENGTH_LONG).show();
		}
    }
}
