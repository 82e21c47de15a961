/*
 * A plain holder for a subscription entry's title, link and subscribed flag.
 */
package com.wellaren.mobile.model;

public final class SubscriptionItem {
	public String title;
	public boolean isSubscribed;
	public String link;
}
