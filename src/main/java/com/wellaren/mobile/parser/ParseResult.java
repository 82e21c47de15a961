/*
 * Pairs a ParseStatus with its Feed: FeedParser gives an empty Feed for NoChange and null for
 * Failed.
 */
package com.wellaren.mobile.parser;

import com.wellaren.mobile.data.Feed;

public final class ParseResult {
	private ParseStatus status;
	private Feed feed;

	ParseResult(ParseStatus status, Feed feed) {
		this.status = status;
		this.feed = feed;
	}

	public ParseStatus getStatus() {
		return status;
	}

	public Feed getFeed() {
		return feed;
	}
}
