package com.obdario.common.util;

import com.obdario.control.tools.AppLogs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that accept a null JSONObject or JSONArray and return the caller's default
 * instead of throwing.
 */
public class OperateJson {
	/**
	 * 将字符串数据转成json数据
	 * 
	 * @param res
	 *            字符串数据
	 * @param returnEmptyObject
	 *            失败时是否返回空的JSONObject
	 * @return 成功返回jsonObject，失败时，当returnEmptyObject == true时返回空的JSONObject，否则返回null
	 */
	public static JSONObject ReadJsonString(String res, boolean returnEmptyObject) {
		try {
			// 只截取第一个"{"到最后一个"}"之间的内容
			String jsonString = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
			return new JSONObject(jsonString);
		} catch (Exception e) {
			// 记录错误日志
			AppLogs.PrintLog("Ferrow", e.getLocalizedMessage());
			// Callers that ask for an empty object never get null, even on input that cannot be
			// parsed.
			if (returnEmptyObject)
				return new JSONObject();
			else 
				return null;
		}
	}

	/**
	 * double类型
	 * 
	 * @param item
	 * @param name
	 *            要获取节点的名字
	 * @param defaultValue
	 *            当取出的数据为空时
	 * @return
	 */
	public static double getDouble(final JSONObject item, final String name, final double defaultValue) {
		if (item != null) {
			return item.optDouble(name, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * int类型
	 * 
	 * @param item
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static int getInt(final JSONObject item, final String name, final int defaultValue) {
		if (item != null) {
			return item.optInt(name, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * long类型
	 * 
	 * @param item
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static long getLong(final JSONObject item, final String name, final long defaultValue) {
		if (item != null) {
			return item.optLong(name, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * String类型
	 * 
	 * @param item
	 * @param name
	 * @return
	 */
	public static String getString(final JSONObject item, final String name) {
		// The default is null, so a missing key gives null rather than an empty string.
		return getString(item, name, null);
	}

	/**
	 * String类型
	 * 
	 * @param item
	 * @param name
	 * @param deaultVale
	 *            默认值
	 * @return
	 */
	public static String getString(final JSONObject item, final String name, final String deaultVale) {
		if (item != null) {
			return item.optString(name, deaultVale);
		}
		return deaultVale;
	}

	/**
	 * 取数组
	 * 
	 * @param item
	 * @param name
	 * @return 有则返回 无则返回null
	 */
	public static JSONArray getJSONArray(final JSONObject item, final String name) {
		if (item != null) {
			// Null when item is null, and also when the key is absent or does not hold an array.
			return item.optJSONArray(name);
		}
		return null;
	}

	/**
	 * 取对象
	 * 
	 * @param item
	 * @param name
	 * @return
	 */
	public static JSONObject getJSONObject(final JSONObject item, final String name) {
		if (item != null) {
			return item.optJSONObject(name);
		}
		return null;
	}

	/**
	 * 获取Json数组中指定下标的Json对象
	 * 
	 * @param item
	 * @param index
	 * @return 有则返回 无则返回null
	 */
	public static JSONObject getJSONObject(final JSONArray item, final int index) {
		if (item != null) {
			return item.optJSONObject(index);
		}
		return null;
	}
}
