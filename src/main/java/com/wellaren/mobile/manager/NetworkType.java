/*
 * Lists the network states: Offline, Wifi, Mobile and Unknown; file downloads stop when Offline.
 */
package com.wellaren.mobile.manager;

public enum NetworkType {
	Offline, Wifi, Mobile, Unknown
}
