/*
 * Outcome of FeedParser.parse: parsed, failed, or unchanged since the last fetch.
 */
package com.wellaren.mobile.parser;

public enum ParseStatus {
	Success, Failed, NoChange
}
