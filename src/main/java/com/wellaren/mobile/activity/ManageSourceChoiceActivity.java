/*
 * Lists the available sources: provider names when any exist, otherwise the titles of the
 * subscription items. The main screen applies the same rule to read back the chosen entry from its
 * result code.
 */
package com.wellaren.mobile.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.wellaren.mobile.manager.ProviderManager;
import com.wellaren.mobile.model.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

public final class ManageSourceChoiceActivity extends ListActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ProviderManager providerManager = new ProviderManager(this);
		List<String> names = new ArrayList<String>(providerManager.getProviderNames());
		if (names.isEmpty())
			for (SubscriptionItem item : providerManager.getSubscriptionItems())
				names.add(item.title);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		getListView().setOnItemClickListener(new SourceChoiceItemClickListener(this));
	}
}
