package com.melritix.trip.mode.user.utils;

import java.io.UnsupportedEncodingException;

/**
 * 记住密码时，密码以十六进制字符串存入偏好设置（键 password），InitUser 读回时用 fromHex 还原。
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
		StringBuilder result = new StringBuilder(2 * buf.length);
		for (byte b : buf) {
			result.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
		}
		return result.toString();
	}

	/**
	 * toHex 的逆运算；空字符串得空字符串。
	 */
	public static String fromHex(String hex) {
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
