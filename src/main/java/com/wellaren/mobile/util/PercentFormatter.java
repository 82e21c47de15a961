/*
 * Formats a fraction as a rounded whole percent: 0.126 gives 13%.
 */
package com.wellaren.mobile.util;

public final class PercentFormatter {
	public static String format(float fraction) {
		return Math.round(fraction * 100) + "%";
	}
}
