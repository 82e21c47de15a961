/*
 * Turns any string into the 32-digit lowercase hex MD5 of its UTF-8 bytes, used as cache keys and
 * body hashes. %032x restores leading zeros that BigInteger drops.
 */
package com.wellaren.mobile.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UrlKeys {
	public static String toKey(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
