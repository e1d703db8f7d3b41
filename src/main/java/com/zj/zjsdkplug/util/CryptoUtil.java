/*
 * Provides string encryption helpers. encryptAes and decryptAes do AES-CBC with zero padding and
 * Base64 text, and encrypt and decrypt call them with the built-in key strings. decryptPacked
 * unpacks a "ciphertext::iv" Base64 payload and decrypts it with AES-CBC/PKCS5 under a key derived
 * from the MD5 hex of a passphrase. xorWithKey applies a repeating-key XOR, and decodeShifted
 * reverses a character shift over a 64-position alphabet inside URL and Base64 encoding. Failures
 * are logged at debug level through SdkLog and return null or "".
 */
package com.zj.zjsdkplug.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Passed as the IV argument of encryptAes and decryptAes, so its bytes must number 16, the AES
     * block size.
     */
    private static final String defaultKey = "IV_PLACEHOLDER16";

    /**
     * Passed as the AES key, so its byte length must be 16, 24 or 32 or cipher init throws.
     */
    private static final String defaultSalt = "KEY_PLACEHOLDER";

    public static String encrypt(String str) {
        return encryptAes(str, defaultSalt, defaultKey);
    }

    private static String encryptAesPkcs5(String input, String key, String iv) {
        try {
            // Copies the key into a 32-byte array, truncating longer keys and zero-filling shorter
            // ones, so the cipher always gets a 256-bit key. A 32-character MD5 hex key fills it
            // exactly.
            byte[] k = new byte[32];
            for (int index = 0; index < Math.min(k.length, key.getBytes().length); index++) {
                k[index] = key.getBytes()[index];
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(k, "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(input.getBytes());

            // Base64.DEFAULT inserts line breaks into the output. Base64.decode accepts them back.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("Cipher", "1 error", e);
        }
        return null;
    }

    public static String decrypt(String str) {
        return decryptAes(str, defaultSalt, defaultKey);
    }

    private static String decryptAesPkcs5(String input, String key, String iv) {

        try {
            byte[] k = new byte[32];

            for (int index = 0; index < Math.min(k.length, key.getBytes().length); index++) {
                k[index] = key.getBytes()[index];
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(k, "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            // The decrypted bytes are turned into a String with the platform default charset.
            return new String(cipher.doFinal(Base64.decode(input, Base64.DEFAULT)));
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("Cipher", "2 error", e);
            return null;
        }

    }


    public static String encryptAes(String text, String key, String vi) {
        try {

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            // zero-pad the plaintext up to a whole number of blocks
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = text.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - plaintextLength % blockSize);
            }

            byte[] plaintext = new byte[plaintextLength];
            // The bytes after the text stay zero. decryptAes later strips them.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key bytes are taken as UTF-8. A wrong key length throws inside the try, and the
            // method returns null.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(vi.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);

            return new String(android.util.Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("Cipher", "1 error", e);
            return null;
        }
    }

    /**
     * Example: "01000001 01000010" gives "AB". Each space-separated word becomes one char.
     */
    private static String binaryToText(String input) {

        String[] binaryCharacters = splitWords(input);
        char[] characters = new char[binaryCharacters.length];

        for (int i = 0; i < binaryCharacters.length; i++) {
            characters[i] = binaryToChar(binaryCharacters[i]);
        }

        return String.valueOf(characters);
    }

    private static String[] splitWords(String input) {
        return input.split(" ");
    }

    private static char binaryToChar(String input) {

        int[] digits = toDigits(input);
        int sum = 0;

        for (int i = 0; i < digits.length; i++) {
            // The first digit is the most significant: "101" gives 1<<2 + 0<<1 + 1<<0 = 5.
            // Characters are not checked to be 0 or 1.
            sum += digits[digits.length - 1 - i] << i;
        }
        return (char) sum;
    }

    private static int[] toDigits(String input) {
        char[] chars = input.toCharArray();
        int[] digits = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            digits[i] = chars[i] - '0';
        }
        return digits;
    }

    /**
     * Left-pads each word to 16 characters and appends a space: "101" becomes "0000000000000101 ".
     * Longer words are kept as they are.
     */
    private String padBinary(String input) {
        StringBuilder buffer = new StringBuilder();
        for (String character : splitWords(input)) {
            for (int j = 16 - character.length(); j > 0; j--) {
                buffer.append('0');
            }
            buffer.append(character);
            buffer.append(" ");
        }
        return buffer.toString();
    }

    /**
     * Strips leading zeros from each word and turns an all-zero word into "0". Each word is
     * expected to have at least 16 characters.
     */
    private String trimBinary(String input) {
        StringBuilder buffer = new StringBuilder();
        for (String character : splitWords(input)) {
            for (int j = 0; j < 16; j++) {
                if (character.charAt(j) == '1') {
                    buffer.append(character.substring(j));
                    buffer.append(" ");
                    break;
                } else if (j == 15 && character.charAt(j) == '0') {
                    buffer.append("0 ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * XORs each char with the MD5 hex of key, cycling through it. Applying the method twice with
     * the same key gives back the input.
     */
    public static String xorWithKey(String input, String key) {
        key = StringUtils2.md5(key);
        StringBuilder res = new StringBuilder();
        int keySize = key.length();
        int k = 0;
        for (int i = 0; i < input.length(); i++) {
            if (k == keySize) {
                k = 0;
            }
            res.append((char) (input.charAt(i) ^ key.charAt(k)));
            k++;
        }
        return res.toString();
    }

    public static String decryptPacked(String src, String input) {
        try {
            byte[] decode = Base64.decode(src, Base64.DEFAULT);
            String new_key = StringUtils2.md5(input);
            String cipher = new String(decode);
            // payload format: "<ciphertext>::<iv>"
            String[] cipherArray = cipher.split("::", 2);
            return decryptAesPkcs5(cipherArray[0], new_key, cipherArray[1]);
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("Cipher", "unknown error", e);
            return "";
        }
    }

    public static String decryptAes(String text, String key, String vi) {
        try {
            byte[] encrypted = Base64.decode(text, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(vi.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] original = cipher.doFinal(encrypted);

            int length = original.length;
            // Drops the zero bytes added by encryptAes. Plaintext that itself ended in zero bytes
            // loses them too.
            while (length > 0 && original[length - 1] == 0) {
                length--;
            }
            return new String(original, 0, length, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("Cipher", "2 error", e);
            return null;
        }
    }

    public static String decodeShifted(String input, String salt) {
        try {
            final String charSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-=+";
            String decode = URLDecoder.decode(input, "utf-8");
            String decodeReal = new String(Base64.decode(decode, Base64.DEFAULT));
            // The first decoded char selects the offset tmpKeyPos within charSet, and it is also
            // hashed together with the salt.
            String tmpStr = String.valueOf(decodeReal.charAt(0));
            int tmpKeyPos = charSet.indexOf(tmpStr);
            tmpStr = salt + tmpStr;
            tmpStr = StringUtils2.md5(tmpStr);
            // Example: tmpKeyPos 10 gives 10 % 8 = 2, so substring(2, 11), which is a 9-character
            // key. The key length ranges from 7 to 21.
            tmpStr = tmpStr.substring(tmpKeyPos % 8, (tmpKeyPos % 8) + 7 + tmpKeyPos % 8);

            String sourceStr = decodeReal.substring(1);
            StringBuilder backMsg = new StringBuilder();
            int keyPos = 0;
            for (int i = 0; i < sourceStr.length(); i++) {
                if (keyPos == tmpStr.length()) {
                    keyPos = 0;
                }
                // Shifts each char back by the offset plus the char code of the key char, cycling
                // through the key.
                int cPos = charSet.indexOf(sourceStr.charAt(i)) - tmpKeyPos - tmpStr.charAt(keyPos);
                keyPos++;
                // Key char codes are large, so cPos is often well below zero. Adding 64 repeatedly
                // wraps it into range.
                while (cPos < 0) {
                    cPos += 64;
                }
                backMsg.append(charSet.charAt(cPos));
            }

            decode = new String(Base64.decode(backMsg.toString(), Base64.DEFAULT));
            // Every occurrence of the salt is removed from the decoded result.
            return decode.replace(salt, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
