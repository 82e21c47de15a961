/*
 * Sends one GET per execute call through HttpURLConnection, adding ETag and Last-Modified
 * validators when present, and reports the device's network type. execute fills an HttpResponse
 * from the status and headers but opens a body stream only for status 200. The caller must pass
 * the response to ResponseUtils.close to release the connection.
 */
package com.wellaren.mobile.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellaren.mobile.model.HttpRequest;
import com.wellaren.mobile.model.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class WebManager {
	private Context context;

	public WebManager(Context context) {
		this.context = context;
	}

	public HttpResponse execute(HttpRequest request) throws IOException {
		HttpResponse response = new HttpResponse();
		response.connection = (HttpURLConnection) new URL(request.url).openConnection();
		// Allows 15 seconds to connect and 30 seconds between reads.
		response.connection.setConnectTimeout(15000);
		response.connection.setReadTimeout(30000);
		// A null or empty validator is not sent. When one is sent, the server may answer 304,
		// which FeedParser treats as no change.
		if (request.eTag != null && request.eTag.length() > 0)
			response.connection.setRequestProperty("If-None-Match", request.eTag);
		if (request.lastModified != null && request.lastModified.length() > 0)
			response.connection.setRequestProperty("If-Modified-Since", request.lastModified);
		// getResponseCode sends the request, so the headers read below are already there.
		response.statusCode = response.connection.getResponseCode();
		response.contentType = response.connection.getContentType();
		response.contentLength = response.connection.getContentLengthLong();
		response.eTag = response.connection.getHeaderField("ETag");
		response.lastModified = response.connection.getHeaderField("Last-Modified");
		// For any other status, content stays null; getInputStream throws on error statuses.
		if (response.statusCode == 200)
			response.content = response.connection.getInputStream();
		return response;
	}

	public NetworkType getNetworkType() {
		// No active network, or one that is not connected, counts as Offline. Types other than
		// Wi-Fi and mobile give Unknown.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NetworkType.Offline;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return NetworkType.Wifi;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
			return NetworkType.Mobile;
		return NetworkType.Unknown;
	}
}
