/*
 * Flips the selection flag of the tapped feed in the category picker and redraws the list. The
 * apply button later reads these flags.
 */
package com.wellaren.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.mobile.data.Feed;

final class FeedSelectItemClickListener implements AdapterView.OnItemClickListener
{
	private ManageCategoryPickerActivity activity;

	FeedSelectItemClickListener(ManageCategoryPickerActivity a)
	{
		activity = a;
	}
	
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	Feed feed = activity.feedAdapter.getItem(position);
		feed.setIsSelected(!feed.getIsSelected());
        activity.feedAdapter.notifyDataSetChanged();
    }
}
