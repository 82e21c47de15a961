/*
 * Helpers for an HttpResponse: it counts as successful only when non-null with status 200, and
 * close shuts any body stream, ignoring errors, then disconnects.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.model.HttpResponse;

public final class ResponseUtils {
	public static boolean isSuccessful(HttpResponse response) {
		return response != null && response.statusCode == 200;
	}

	public static void close(HttpResponse response) {
		if (response == null)
			return;
		try {
			if (response.content != null)
				response.content.close();
		} catch (Exception e) {
		}
		response.connection.disconnect();
	}
}
