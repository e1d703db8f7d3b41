package com.rensavio.android.sdk.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断字符串是否有值（不为null且长度不为0）
     *
     * @param str
     * @return
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 判断字符串是否为空，去除空白后为""或等于"null"/"NULL"时也返回true
     *
     * @param aData
     * @return
     */
    public static boolean stringEmpty(String aData) {
        return aData == null || "".equals(aData.trim()) || "NULL".equals(aData.trim()) || "null".equals(aData.trim());
    }

    /**
     * 返回不为null的字符串，null时返回""
     *
     * @param obj
     * @return
     */
    public static String getNotNullString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }
}
