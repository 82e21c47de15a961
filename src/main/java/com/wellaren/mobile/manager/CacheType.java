/*
 * Enumerates two cache kinds, LocalCache and SDCardCache, with no other data.
 */
package com.wellaren.mobile.manager;

public enum CacheType {
	LocalCache, SDCardCache
}
