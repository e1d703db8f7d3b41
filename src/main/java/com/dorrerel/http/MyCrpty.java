package com.dorrerel.http;

import com.dorrerel.tools.AppLogs;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器之间的加密：
 * MD5 签名（32位小写十六进制），以及密码、手机号、设备信息、服务器IP等字段的对称加解密。
 * serverCrptyEncrypt：AES/ECB/PKCS5Padding，密钥为 MD5(key) 的16字节，密文输出为大写十六进制
 * （可直接放进 URL 查询串）；serverCrptyDecryp 为其逆运算。同一明文与 key 总得到同一密文。
 */
public class MyCrpty {

	/** 只传密文时使用的密钥 */
	public static final String DEFAULT_KEY = "liaobatealib_xxx";

	private static final String CHARSET = "UTF-8";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String MD5(String s) {
		if (s == null) {
			s = "";
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(CHARSET));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : d) {
				sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			AppLogs.printException(e);
			return "";
		}
	}

	private static SecretKeySpec keyOf(String key) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(CHARSET)), "AES");
	}

	/**
	 * 加密；s 为空时返回 ""。
	 */
	public static String serverCrptyEncrypt(String s, String key) {
		if (s == null || s.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
			return HttpJarNet.Bytes2HexString(cipher.doFinal(s.getBytes(CHARSET)));
		} catch (Exception e) {
			AppLogs.printException(e);
			return "";
		}
	}

	/**
	 * 解密；s 为空、不是十六进制密文或 key 不对时返回 ""。
	 */
	public static String serverCrptyDecryp(String s, String key) {
		if (s == null) {
			return "";
		}
		s = s.trim();
		if (s.length() == 0 || s.length() % 32 != 0) {
			return "";
		}
		try {
			byte[] data = new byte[s.length() / 2];
			for (int i = 0; i < data.length; i++) {
				int hi = Character.digit(s.charAt(2 * i), 16);
				int lo = Character.digit(s.charAt(2 * i + 1), 16);
				if (hi < 0 || lo < 0) {
					return "";
				}
				data[i] = (byte) ((hi << 4) | lo);
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
			return new String(cipher.doFinal(data), CHARSET);
		} catch (Exception e) {
			AppLogs.printException(e);
			return "";
		}
	}

	public static String serverCrptyDecryp(String s) {
		return serverCrptyDecryp(s, DEFAULT_KEY);
	}
}
