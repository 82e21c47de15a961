/*
 * Reads the provider codes from the app config once, at construction, and maps each known code to
 * a localized display name. An unknown code throws. getSubscriptionItems builds a list that starts
 * with every feed stored in the database, marked subscribed. Only when no provider names were
 * built, it then appends the config's recommended items whose links match no stored feed.
 */
package com.wellaren.mobile.manager;

import android.content.Context;

import com.wellaren.mobile.model.SubscriptionItem;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.youtube.stars.R;

import java.util.ArrayList;
import java.util.List;

public final class ProviderManager {

	public static String searchCode = "SEARCH";
	public static String urlCode = "URL";
	public static String googleReaderCode = "GOOGLE_READER";
	public static String opmlCode = "OPML";
	private static String browseCode = "BROWSE";
	
	private ApplicationContext appContext;
	/**
	 * May stay null when the config has no provider codes; getProviderCode then throws on size().
	 */
	private List<String> providerCodes;
	private List<String> providerNames;

	public ProviderManager(Context context) {
		this.appContext = (ApplicationContext) context.getApplicationContext();
		this.providerNames = new ArrayList<>();
		// Must run after providerNames is created, because it appends to that list.
		this.buildProviderNames();
	}

	private void buildProviderNames() {
		this.providerCodes = this.appContext.appConfig.getProviderCodes();
		if (this.providerCodes != null)
			for (String providerCode : this.providerCodes) {
				String providerName = null;
				if (providerCode.equals(ProviderManager.searchCode))
					providerName = this.appContext.getString(R.string.search);
				else if (providerCode.equals(ProviderManager.urlCode))
					providerName = this.appContext.getString(R.string.feed_url);
				else if (providerCode.equals(ProviderManager.googleReaderCode))
					providerName = this.appContext.getString(R.string.google_reader);
				else if (providerCode.equals(ProviderManager.opmlCode))
					providerName = this.appContext.getString(R.string.opml);
				else if (providerCode.equals(ProviderManager.browseCode))
					providerName = this.appContext.getString(R.string.browse);
				else
					throw new RuntimeException("Invalid provider code: "
							+ providerCode);

				// Every code either adds one name or throws, so each name sits at the same
				// position as its code for getProviderCode.
				if (providerName != null)
					this.providerNames.add(providerName);
			}
	}

	/**
	 * Out-of-range positions give null.
	 */
	public final String getProviderCode(int position) {
		if (position < 0 || position >= this.providerCodes.size())
			return null;
		return this.providerCodes.get(position);
	}

	public final List<String> getProviderNames() {
		// Returns the internal list itself, so callers see and share the same object.
		return this.providerNames;
	}

	public final List<SubscriptionItem> getSubscriptionItems() {
		List<SubscriptionItem> subscriptionItems = new ArrayList<>();
		List<Feed> feeds = this.appContext.dbManager.getFeeds();

		for (Feed feed : feeds) {
			SubscriptionItem subscriptionItem = new SubscriptionItem();
			subscriptionItem.title = feed.getTitle();
			subscriptionItem.isSubscribed = true;
			subscriptionItem.link = feed.getLink();
			subscriptionItems.add(subscriptionItem);
		}

		// For example, a config with no provider codes yields no names, so recommendations are
		// appended.
		if (this.providerNames.isEmpty()) {
			for (SubscriptionItem recommendedItem : this.appContext.appConfig.getRecommendedItems()) {
				boolean isFound = false;
				for (Feed feed : feeds)
					if (recommendedItem.link.equals(feed.getLink())) {
						isFound = true;
						break;
					}

				if (!isFound) {
					// Unmatched recommendations are marked unsubscribed and follow the subscribed
					// feeds.
					recommendedItem.isSubscribed = false;
					subscriptionItems.add(recommendedItem);
				}
			}
		}

		return subscriptionItems;
	}

}
