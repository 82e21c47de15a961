/*
 * Checks MIME strings. Valid means image, audio or video with any subtype, as a whole-string
 * match. isImage needs an image/ prefix. Null is false for both.
 */
package com.wellaren.mobile.util;

public final class MimeTypeChecker {
	public static boolean isValidMimeType(String mimeType) {
		return mimeType != null && mimeType.matches("(image|audio|video)/.*");
	}

	public static boolean isImage(String mimeType) {
		return mimeType != null && mimeType.startsWith("image/");
	}
}
