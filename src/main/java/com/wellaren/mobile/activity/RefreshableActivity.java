package com.wellaren.mobile.activity;

/**
 * Implemented by screens that can rebuild their list on demand, here the feed item list and the
 * source list.
 */
public interface RefreshableActivity
{
	void refresh();
}
