/*
 * Collects the string keys under which the app stores red-dot flags and new-item counters, plus
 * one helper that turns the visitor counter key into a per-user key.
 */
package com.obdario.common.constants;

import com.rensavio.obdario.commonlibrary.common.MSConfig;

/**
 * 存取K值的常量
 */
public class ADateConstants {
	public static final String RED_POINT = "red_point_";
	public static final String MAINTAB_RED_POINT = "maintab_red_point_";
	public static final String RED_POINT_FEEDBACK = "red_point_feedback";
	public static final String RED_POINT_NOBILITY = "red_point_nobility";
	public static final String RED_POINT_VERIFY   = "red_point_verify";
	public static final String RED_POINT_SETTINGS = "red_point_settings";
	public static final String RED_POINT_TASK = "red_point_task";

	/**
	 * 访客数存储的key
	 */
	public static final String VISITOR_NEW_COUNT     = "visitor_new_count";
	public static final String VISITOR_NEW_PAYMENT   = "visitor_new_payment";
	public static final String VISITOR_NEW_WATCHMAN  = "visitor_new_watchman";
	public static final String VISITOR_NEW_INCOME    = "visitor_new_income";
	public static final String BLOG_NEW_COUNT        = "blog_new_count";
	public static final String RED_POINT_SHARE       = "red_point_share";

	public static final String NEW_DYNAMIC_COUNT     = "new_dynamic_count";

	/**
	 * Appends the current user id from the MSConfig singleton directly, with no separator, so user
	 * 123 gets visitor_new_count123 and each account keeps its own counter.
	 */
	public static String getVisitorNewCount() {
		return VISITOR_NEW_COUNT + MSConfig.getInstance().getObdarioUserId();
	}
}
