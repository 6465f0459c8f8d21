package com.alnora.oooferton.utils.base64;

public class Base64 {

	/**
	 * Base64 text of the bytes on one line, as an HTTP header wants it.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
