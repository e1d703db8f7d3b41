package com.obdario.model.net.json;

import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 操作json的基本方法
 */
public class OperateJson {

    /**
     * 将json串转换为JSONObject
     *
     * @param jsonString        json串
     * @param returnEmptyObject 无法解析时true返回空的JSONObject，false返回null
     */
    public static JSONObject ReadJsonString(String jsonString, boolean returnEmptyObject) {

        // Null or empty input skips parsing and goes straight to the returnEmptyObject choice
        // below.
        if (StringUtil.stringNotEmpty(jsonString)) {
            try {
                try {
                    // Keeps only the text from the first "{" to the last "}", so "cb({\"a\":1});"
                    // becomes "{\"a\":1}". When the bounds cross, the inner catch keeps the
                    // untrimmed string.
                    if (jsonString.indexOf("{") > -1) {
                        jsonString = jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1);
                    }
                } catch (Exception e) {
                }

                // A parse failure is logged, and the method then falls through to the same default
                // as empty input.
                return new JSONObject(jsonString);
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        }
        // Reached for empty input and for unparseable input alike.
        if (returnEmptyObject) {
            return new JSONObject();
        }
        return null;
    }

    /**
     * 获取json属性的double对象
     *
     * @param item         json对象
     * @param name         属性名称
     * @param defaultValue 默认值
     */
    public static double getDouble(JSONObject item, String name, double defaultValue) {
        if (item != null) {
            // A null item gives the default instead of throwing. The same holds for the other
            // getters.
            return item.optDouble(name, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取json属性的int对象
     *
     * @param item         json对象
     * @param name         属性名称
     * @param defaultValue 默认值
     */
    public static int getInt(JSONObject item, String name, int defaultValue) {
        if (item != null) {
            return item.optInt(name, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取json属性的Long对象
     *
     * @param item         json对象
     * @param name         属性名称
     * @param defaultValue 默认值
     */
    public static long getLong(JSONObject item, String name, long defaultValue) {
        if (item != null) {
            return item.optLong(name, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取json属性的String对象，无value时的默认value为null
     *
     * @param item json对象
     * @param name 属性名称
     */
    public static String getString(JSONObject item, String name) {
        return getString(item, name, null);
    }

    /**
     * 获取json属性的String对象
     *
     * @param item        json对象
     * @param name        属性名称
     * @param deaultVale  默认值
     */
    public static String getString(JSONObject item, String name, String deaultVale) {
        if (item != null) {
            return item.optString(name, deaultVale);
        }
        return deaultVale;
    }

    /**
     * 获取json属性的JSONArray对象
     *
     * @param item json对象
     * @param name 属性名称
     */
    public static JSONArray getJSONArray(JSONObject item, String name) {
        if (item != null) {
            // Null when the key is missing or its value is not an array.
            return item.optJSONArray(name);
        }
        return null;
    }

    /**
     * 获取json属性的JSONObject对象
     *
     * @param item json对象
     * @param name 属性名称
     */
    public static JSONObject getJSONObject(JSONObject item, String name) {
        if (item != null) {
            return item.optJSONObject(name);
        }
        return null;
    }

    /**
     * 获取json属性的JSONObject对象
     *
     * @param item json对象
     * @param index 属性对应的下标
     */
    public static JSONObject getJSONObject(JSONArray item, int index) {
        if (item != null) {
            // Null when the index is out of range or the element is not an object.
            return item.optJSONObject(index);
        }
        return null;
    }

}
