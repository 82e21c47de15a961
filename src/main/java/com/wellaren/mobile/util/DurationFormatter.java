/*
 * Formats milliseconds as minutes:seconds with a sign: -65000 gives -1:05, and minutes are not
 * capped.
 */
package com.wellaren.mobile.util;

public final class DurationFormatter {
	public static String formatMillis(long millis) {
		long seconds = Math.abs(millis) / 1000;
		return String.format("%s%d:%02d", millis < 0 ? "-" : "", seconds / 60, seconds % 60);
	}
}
