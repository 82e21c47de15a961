/*
 * Converts dp to whole pixels by screen density: 24dp at density 3 gives 72.
 */
package com.wellaren.mobile.util;

import android.content.Context;

public final class DisplayUtils {
	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
