/*
 * Logs a throwable at error level; a null message is logged as the text "null".
 */
package com.wellaren.mobile.util;

import android.util.Log;

public final class ErrorLogger {
	public static void log(Throwable e) {
		Log.e("wellaren", String.valueOf(e.getMessage()), e);
	}
}
