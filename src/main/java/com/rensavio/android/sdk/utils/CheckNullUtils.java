/*
 * Static emptiness test for null, blank strings, and empty collections, maps and arrays; any other
 * non-null object counts as non-empty.
 */
package com.rensavio.android.sdk.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class CheckNullUtils {
    /**
     * 判断对象是否Empty(null或元素为0)<br>
     * 对于String类型,为null或去除空白后为""时也返回true
     *
     * @param pObj 待检查对象
     * @return boolean 返回的布尔值
     */
    public static boolean isEmpty(Object pObj) {
        if (pObj == null)
            return true;
        if (pObj instanceof String) {
            // trim() strips characters at or below U+0020, so a string of only spaces, tabs or
            // newlines is empty, while other Unicode spaces such as U+3000 make it non-empty.
            if (pObj.toString().trim().length() == 0) {
                return true;
            } else if ("".equals(pObj.toString().trim())) {
                return true;
            }
        } else if (pObj instanceof Collection) {
            if (((Collection) pObj).size() == 0) {
                return true;
            }
        } else if (pObj instanceof Map) {
            if (((Map) pObj).size() == 0) {
                return true;
            }
        } else if (pObj.getClass().isArray()) {
            // Array.getLength also accepts primitive arrays, so new int[0] is empty too.
            if (Array.getLength(pObj) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断对象是否NotEmpty(!null或元素>0)
     *
     * @param pObj 待检查对象
     * @return boolean 返回的布尔值
     */
    public static boolean isNotEmpty(Object pObj) {
        return !isEmpty(pObj);
    }
}
