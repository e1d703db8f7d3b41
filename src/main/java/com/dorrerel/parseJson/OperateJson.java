package com.dorrerel.parseJson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 操作json的通用类
 */
public class OperateJson {

	/** 将一个json字符串转换成json对象
	 * @params json json字符串
	 * @params create_obj_if_json_string_is_null 当json字符串解析失败的时候，新建一个空的json对象，避免返回空对象，一层一层调用该方法的时候抛出exception
	 * @category 将一个json字符串转换成json对象
	 * */
	public static JSONObject ReadJsonString(String json,boolean create_obj_if_json_string_is_null) {
		JSONObject obj=null;
		try {
			// Keeps only the text from the first "{" to the last "}", so text around the object is
			// dropped, e.g. "cb({\"a\":1});" becomes "{\"a\":1}". A null string or one with no "{"
			// throws here and falls through to the catch.
			String DocString=json.substring(json.indexOf("{"), json.lastIndexOf("}")+1);
			obj=new JSONObject(DocString);
		} catch (Exception e) {
			// Any failure yields an empty object only when the flag is set; otherwise the caller
			// gets null.
			if(create_obj_if_json_string_is_null) {
				obj=new JSONObject();
			}
		}
		return obj;
	}

	/** 从json对象中根据key（name）取得相应的值
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @params defaultValue 如果取不到相应的值，则取defaultValue这个默认值
	 * @category 从json对象中根据key（name）取得相应的值
	 * */
	public static double getDouble(JSONObject json,String name,double defaultValue) {
		if (json!=null) {
			// optDouble returns defaultValue when the key is missing or its value cannot be read
			// as a number.
			return json.optDouble(name, defaultValue);
		}
		return defaultValue;
	}

	/** 从json对象中根据key（name）取得相应的值
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @params defaultValue 如果取不到相应的值，则取defaultValue这个默认值
	 * @category 从json对象中根据key（name）取得相应的值
	 * */
	public static int getInt(JSONObject json,String name,int defaultValue) {
		if (json!=null) {
			return json.optInt(name, defaultValue);
		}
		return defaultValue;
	}

	/** 从json对象中根据key（name）取得相应的值
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @params defaultValue 如果取不到相应的值，则取defaultValue这个默认值
	 * @category 从json对象中根据key（name）取得相应的值
	 * */
	public static long getLong(JSONObject json,String name,long defaultValue) {
		if (json!=null) {
			return json.optLong(name, defaultValue);
		}
		return defaultValue;
	}

	/** 从json对象中根据key（name）取得相应的值
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @category 从json对象中根据key（name）取得相应的值
	 * */
	public static String getString(JSONObject json,String name) {
		return getString(json, name, null);
	}

	/** 从json对象中根据key（name）取得相应的值
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @params deaultVale 如果取不到相应的值，则取deaultVale这个默认值
	 * @category 从json对象中根据key（name）取得相应的值
	 * */
	public static String getString(JSONObject json,String name,String deaultVale) {
		if (json!=null) {
			return json.optString(name, deaultVale);		
		}
		return deaultVale;
	}

	/** 从json对象中根据key（name）取得相应的json数组
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @category 从json对象中根据key（name）取得相应的json数组
	 * */
	public static JSONArray getJSONArray(JSONObject json,String name) {
		if (json!=null) {
			// Null when the key is absent or its value is not an array.
			return json.optJSONArray(name);
		}
		return null;
	}

	/** 从json对象中根据key（name）取得相应的json对象
	 * @params json json对象
	 * @params name 要取得value的key（参数名）
	 * @category 从json对象中根据key（name）取得相应的json对象
	 * */
	public static JSONObject getJSONObject(JSONObject json,String name) {
		if (json!=null) {
			return json.optJSONObject(name);
		}
		return null;
	}

	/** 从json数组中根据下标（index）取得相应的json对象
	 * @params json json数组
	 * @params index 要取得的元素下标
	 * @category 从json数组中根据下标（index）取得相应的json对象
	 * */
	public static JSONObject getJSONObject(JSONArray json,int index) {
		if (json!=null) {
			// Null when index is out of range or the element is not an object.
			return json.optJSONObject(index);
		}
		return null;
	}
}
