/*
 * Lists the categories in display order and lets the user reorder them by dragging, edit, assign
 * feeds, download enclosures or delete. The list is rebuilt by load from the data service whenever
 * a child screen returns result code 1. Context menu positions map to the adapter, so actions
 * always target the category in the row that was long-pressed.
 */
package com.wellaren.mobile.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.wellaren.mobile.adapter.CategoryListAdapter;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.view.TouchListView;
import com.youtube.stars.R;

import java.util.Collections;
import java.util.List;

public final class ManageCategoryActivity extends ListActivity
{
	ApplicationContext app;
	List<Category> categories;
	CategoryListAdapter categoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.manage_category);
		((TouchListView) getListView()).setDropListener(new CategoryDropListener(this));
		registerForContextMenu(getListView());
		load();
	}

	private void load()
	{
		try
		{
			categories = app.dataService.getCategories();
			// Sorting happens before the adapter is built, so adapter positions follow the custom
			// order, not storage order.
			Collections.sort(categories, new CategoryOrderComparator(this));
			categoryAdapter = new CategoryListAdapter(this, categories);
			setListAdapter(categoryAdapter);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Menu item ids are the label indexes, which onContextItemSelected uses: 0 edit, 1 assign
		// feeds, 2 download, anything else delete.
		String[] labels = getResources().getStringArray(R.array.category_menu);
		for (int i = 0; i < labels.length; i++)
			menu.add(0, i, i, labels[i]);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		// The position comes from the long-pressed row and is also handed to the delete listener
		// to find the category again.
		Category category = categoryAdapter.getItem(position);
		try
		{
			if (item.getItemId() == 0)
				startActivityForResult(new Intent(this, ManageCategoryPropertyActivity.class).putExtra("category", category), 0);
			else if (item.getItemId() == 1)
				startActivityForResult(new Intent(this, ManageCategoryPickerActivity.class).putExtra("categoryId", category.getCategoryId()), 0);
			else if (item.getItemId() == 2)
				app.dataService.downloadEnclosures(category);
			else
			{
				DeleteCategoryDialogListener listener = new DeleteCategoryDialogListener(this, position);
				// The same listener serves both buttons, so it must tell yes from no itself.
				new AlertDialog.Builder(this).setMessage(R.string.delete_category_confirm).setPositiveButton(android.R.string.yes, listener)
						.setNegativeButton(android.R.string.no, listener).show();
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Only one option exists, so onOptionsItemSelected does not check which item was picked.
		menu.add(R.string.add);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// No category extra is passed, so the property screen starts from a new category.
		startActivityForResult(new Intent(this, ManageCategoryPropertyActivity.class), 0);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 1 means something changed; other codes keep the current list.
		if (resultCode == 1)
			load();
	}
}
