/*
 * Returns "" for null or empty input and the string itself otherwise.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.text.TextUtils;

public class StringUtil {

    public static String getNotNullString(String data) {
        return TextUtils.isEmpty(data) ? "" : data;
    }
}
