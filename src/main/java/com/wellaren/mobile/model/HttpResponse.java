/*
 * Carries what WebManager.execute read from one connection; the connection must later go to
 * ResponseUtils.close.
 */
package com.wellaren.mobile.model;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponse {
	public int statusCode;
	public InputStream content;
	public String contentType;
	public long contentLength;
	public String eTag;
	public String lastModified;
	public HttpURLConnection connection;
}
