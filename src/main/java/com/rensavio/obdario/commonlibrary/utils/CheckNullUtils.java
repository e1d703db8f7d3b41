/*
 * Treats null, whitespace-only strings, empty collections, empty maps and empty arrays as empty;
 * isNotEmpty is the exact negation.
 */
package com.rensavio.obdario.commonlibrary.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class CheckNullUtils {
	/**
	 * null、空白字符串、空集合、空Map及空数组视为空
	 */
	public static final boolean isEmpty(Object str) {
		boolean empty = true;
		if(str != null){
			if(str instanceof String){
				// Whitespace counts as empty: "  " trims to "".
				empty = "".equals(str.toString().trim());
			}else if(str instanceof Collection){
				empty = ((Collection)str).size() == 0;
			}else if(str instanceof Map){
				empty = ((Map)str).size()==0;
			}else if(str.getClass().isArray()){
				// Array.getLength handles primitive and object arrays alike, so new int[0] is
				// empty.
				empty = Array.getLength(str)==0;
			}else{
				// Any other non-null object, including 0 or an empty StringBuilder, counts as not
				// empty.
				empty = false;
			}
		}
		return empty;
	}

	public static final boolean isNotEmpty(Object str) {
		return !isEmpty(str);
	}
}
