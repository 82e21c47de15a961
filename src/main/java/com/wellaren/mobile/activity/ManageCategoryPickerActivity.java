/*
 * Lets the user tick which feeds belong to one category, given by id in the intent. Each feed's
 * own selected flag holds the tick state, starting true for feeds already in that category, and
 * the click and button listeners work on that flag through the shared adapter.
 */
package com.wellaren.mobile.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.youtube.stars.R;

import java.util.List;

public final class ManageCategoryPickerActivity extends ListActivity
{
	ApplicationContext app;
	ArrayAdapter<Feed> feedAdapter;
	long categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.manage_category_picker);
		// A missing extra yields 0, which then marks only feeds whose category id is 0.
		categoryId = getIntent().getLongExtra("categoryId", 0);
		List<Feed> feeds = app.dataService.getFeeds();
		for (Feed feed : feeds)
			feed.setIsSelected(feed.getCategoryId() == categoryId);
		feedAdapter = new ArrayAdapter<Feed>(this, android.R.layout.simple_list_item_multiple_choice, feeds)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// The row is drawn from the feed's flag instead of the list view's checked state,
				// so redrawing after a click shows the flag's current value.
				CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getTitle());
				view.setChecked(getItem(position).getIsSelected());
				return view;
			}
		};
		setListAdapter(feedAdapter);
		getListView().setOnItemClickListener(new FeedSelectItemClickListener(this));
		findViewById(R.id.picker_apply).setOnClickListener(new ApplyCategoryClickListener(this));
		findViewById(R.id.picker_cancel).setOnClickListener(new CancelPickerClickListener(this));
	}
}
