/*
 * Loads fixed configuration from string-array resources at application start: a mutable copy of
 * the provider codes and a list of recommended subscriptions built by pairing the title and link
 * arrays.
 */
package com.wellaren.mobile.context;

import android.content.Context;

import com.wellaren.mobile.model.SubscriptionItem;
import com.youtube.stars.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppConfig {
	private List<String> providerCodes;
	private List<SubscriptionItem> recommendedItems = new ArrayList<SubscriptionItem>();

	AppConfig(Context context) {
		providerCodes = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.provider_codes)));
		String[] titles = context.getResources().getStringArray(R.array.recommended_titles);
		String[] links = context.getResources().getStringArray(R.array.recommended_links);
		// Titles and links are matched by index, so both arrays must list entries in the same
		// order. The loop runs over the number of titles.
		for (int i = 0; i < titles.length; i++) {
			SubscriptionItem item = new SubscriptionItem();
			item.title = titles[i];
			item.link = links[i];
			recommendedItems.add(item);
		}
	}

	public List<String> getProviderCodes() {
		return providerCodes;
	}

	public List<SubscriptionItem> getRecommendedItems() {
		return recommendedItems;
	}
}
