/*
 * Static helpers: isEmpty treats null, blank strings and empty collections, maps or object arrays
 * as empty; isMainThread compares the current Looper with the main one.
 */
package com.rensavio.android.data.utils;

import android.os.Looper;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class CheckUtils {

    /**
     * 判断是否为空
     *
     * @param obj 判断对象
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof String) {
            // Trimming first makes whitespace-only text such as "  \t" empty.
            return obj.toString().trim().length() == 0 || "".equals(obj.toString().trim());
        } else if (obj instanceof Collection) {
            return ((Collection) obj).size() == 0;
        } else if (obj instanceof Map) {
            return ((Map) obj).size() == 0;
        } else if (obj instanceof Object[]) {
            // A zero-length int[] is not an Object[], so it reaches the else and counts as
            // non-empty.
            return Array.getLength(obj) == 0;
        } else {
            return false;
        }
    }

    /**
     * 判断对象是否为空
     *
     * @param obj 判断对象
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }


    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
