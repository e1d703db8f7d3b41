package com.dorrerel.tools;

import java.nio.charset.Charset;

/**
 * Base64 编解码，flags 与 android.util.Base64 相同：
 * 0 DEFAULT（每76字符换行，末尾换行），1 NO_PADDING，2 NO_WRAP，4 CRLF，8 URL_SAFE。
 */
public class Base64 {

	public static final int DEFAULT = 0;
	public static final int NO_PADDING = 1;
	public static final int NO_WRAP = 2;
	public static final int CRLF = 4;
	public static final int URL_SAFE = 8;

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encodeToString(byte[] input, int flags) {
		if (input == null) {
			return null;
		}
		java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0 ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
		if ((flags & NO_PADDING) != 0) {
			encoder = encoder.withoutPadding();
		}
		String out = encoder.encodeToString(input);
		if ((flags & NO_WRAP) != 0) {
			return out;
		}
		// 与 android.util.Base64 一样：每76个字符一行，末尾也有换行
		String lineEnd = (flags & CRLF) != 0 ? "\r\n" : "\n";
		StringBuilder sb = new StringBuilder(out.length() + out.length() / 76 * 2 + 2);
		for (int i = 0; i < out.length(); i += 76) {
			sb.append(out, i, Math.min(out.length(), i + 76)).append(lineEnd);
		}
		return sb.toString();
	}

	public static String encodeToString(String input, int flags) {
		if (input == null) {
			return null;
		}
		return encodeToString(input.getBytes(UTF8), flags);
	}

	/**
	 * 解码；空白字符被忽略，标准与 URL_SAFE 字母表都接受，缺少的补位自动补齐。
	 * 输入不是合法的 Base64 时抛出 IllegalArgumentException。
	 */
	public static byte[] decode(String str, int flags) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '-') {
				sb.append('+');
			} else if (c == '_') {
				sb.append('/');
			} else if (!Character.isWhitespace(c)) {
				sb.append(c);
			}
		}
		while (sb.length() % 4 != 0) {
			sb.append('=');
		}
		return java.util.Base64.getDecoder().decode(sb.toString());
	}

	/**
	 * 解码为 UTF-8 字符串；输入不是合法的 Base64 时返回 ""。
	 */
	public static String decodeStr(String str, int flags) {
		if (str == null) {
			return null;
		}
		try {
			return new String(decode(str, flags), UTF8);
		} catch (IllegalArgumentException e) {
			AppLogs.printException(e);
			return "";
		}
	}
}
