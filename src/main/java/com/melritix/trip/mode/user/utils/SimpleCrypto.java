/*
 * Converts strings to uppercase hexadecimal of their UTF-8 bytes and back, and makes a salted
 * SHA-256 digest written the same way. toHex and digest share the private hex helper. Checked
 * encoding and algorithm exceptions are rethrown as IllegalStateException.
 */
package com.melritix.trip.mode.user.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 记住密码时，偏好设置（键 password）只存密码的摘要（digest），不能还原出密码；toHex、fromHex 为十六进制编码。
 */
public class SimpleCrypto {
	private static final String HEX = "0123456789ABCDEF";

	/**
	 * 把字符串的 UTF-8 字节写成十六进制，例如 "ab1" 得 "616231"。
	 */
	public static String toHex(String txt) {
		byte[] buf;
		try {
			buf = txt.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return hex(buf);
	}

	/**
	 * 以用户名为盐的 SHA-256 摘要，写成十六进制；不能还原出密码。
	 */
	public static String digest(String user, String txt) {
		byte[] buf;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The user name goes into the digest before the text, so two users with the same
			// password get different 64-character results.
			md.update(user.getBytes("UTF-8"));
			buf = md.digest(txt.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return hex(buf);
	}

	private static String hex(byte[] buf) {
		StringBuilder result = new StringBuilder(2 * buf.length);
		for (byte b : buf) {
			// Masking after the shift undoes sign extension: byte -28 (0xE4) shifts to -2, and -2
			// & 0x0f is 14, giving 'E' and then '4'.
			result.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
		}
		return result.toString();
	}

	/**
	 * toHex 的逆运算；空字符串得空字符串。
	 */
	public static String fromHex(String hex) {
		// An odd trailing character is dropped, and a pair that is not hex makes parseInt throw
		// NumberFormatException.
		byte[] buf = new byte[hex.length() / 2];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		try {
			return new String(buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
