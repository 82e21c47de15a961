/*
 * Holds a request URL and optional ETag and Last-Modified validators for WebManager.execute.
 */
package com.wellaren.mobile.model;

public final class HttpRequest {
	public String url;
	public String eTag;
	public String lastModified;

	public void setUrl(String url) {
		this.url = url;
	}
}
