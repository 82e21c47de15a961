/*
 * Shows each category as one line of the platform's simple list row, with the text set to the
 * category name and drawn in the category's stored color.
 */
package com.wellaren.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.mobile.data.Category;

import java.util.List;

public final class CategoryListAdapter extends ArrayAdapter<Category> {
	public CategoryListAdapter(Context context, List<Category> categories) {
		super(context, android.R.layout.simple_list_item_1, categories);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// The base adapter fills the text from the item's toString(), so both text and color are
		// set again here for every row, reused or new.
		view.setText(getItem(position).getName());
		view.setTextColor(getItem(position).getColor());
		return view;
	}
}
