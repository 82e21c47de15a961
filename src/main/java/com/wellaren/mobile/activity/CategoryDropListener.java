/*
 * Handles a drag-and-drop reorder in the category list. It moves the dragged item within the
 * adapter, then renumbers and saves every category in list order.
 */
package com.wellaren.mobile.activity;

import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.view.TouchListView;

final class CategoryDropListener implements TouchListView.DropListener
{
	private ManageCategoryActivity activity;
	
	CategoryDropListener(ManageCategoryActivity a)
	{
		activity = a;
	}
	
	public final void drop(int from, int to)
	{
		try
		{
			Category item = activity.categoryAdapter.getItem(from);
			activity.categoryAdapter.remove(item);
			activity.categoryAdapter.insert(item, to);
			
			// Each category in activity.categories gets its index as its order and is saved, so
			// orders form a gap-free run from 0 to n-1 in the order that list holds them.
			int count = activity.categories.size();
			for (int i = 0; i < count; i++)
			{
				Category category = activity.categories.get(i);
				category.setOrder(i);
				activity.app.dataService.saveCategory(category);
			}
		}
		catch (Exception e)
		{
			// Failures are only logged, and the adapter may already show the moved position.
			ErrorLogger.log(e);
		}
	}
}
