/*
 * Wraps the app's default SharedPreferences in one shared instance and names the keys stored
 * there. getInstance must be called with a Context before any getter or setter, since it fills the
 * preferences field they all use. Every setter writes through an editor and commit, so each call
 * is stored synchronously; the multi-key setters put all pairs on one editor and commit once.
 * Getters differ in their fallback for an absent key: an empty string, false, true or zero,
 * depending on the method.
 */
package com.dorrerel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceHelp {

	/**存储在SharedPreferences的标志**/
	
	/**版本号**/
	public static final String KEY_VERSION_CODE = "version_code";

	/**是否已经设置过密码**/
	public static final String KEY_ALREADY_SET_PWD = "already_set_pwd";

	/**是否要备份联系人**/
	public static final String KEY_BACKUP_CONTACTS_FLAG = "backup_contacts_flag";

	/**是否显示通知条（正在进行中）**/
	public static final String KEY_SHOW_ONGOING_NOTIFICATION = "show_ongoing_notification";

	/**是否已切换成系统拨号**/
	public static final String KEY_SYSTEM_CALL_FLAG = "system_call_flag";

	/**是否已连接VHUA好友**/
	public static final String KEY_VHUA_FRIENDS_FLAG = "vhua_friends_flag";

	/**总计服务-通话次数**/
	public static final String KEY_TOTAL_CALL_TIMES = "total_call_times";

	/**总计服务-节省金钱**/
	public static final String KEY_TOTAL_SAVE_MONEY = "total_save_money";

	/**擦痕动画效果1标志**/
	public static final String KEY_CONTACT_ANIMATION_FLAG1 = "contact_animation_flag1";

	/**擦痕动画效果一结束时间**/
	public static final String KEY_CONTACT_ANIMATION_FLAG1_TIME = "contact_animation_flag1_time";

	/**擦痕动画效果2标志**/
	public static final String KEY_CONTACT_ANIMATION_FLAG2 = "contact_animation_flag2";

	/**擦痕动画效果仅为首次启动联系人详情标志**/
	public static final String KEY_CONTACT_DETAIL_ANIMATION_FLAG = "contact_detail_animation_flag";

	/**擦痕动画效果仅为首次启动分组界面标志**/
	public static final String KEY_GROUP_ANIMATION_FLAG = "group_animation_flag";

	/**是否已解决拨打电话时通话记录写入问题**/
	public static final String KEY_HAVE_CHANGE_VOICE_SHARED = "have_change_voice_shared";

	/**通讯录内是否显示助手新启图标**/
	public static final String KEY_ASSISTANT_NEW_IMAGE_VISIBLE = "assitant_new_image_visible";

	/**是否开启自动备份开关**/
	public static final String KEY_AUTO_BACKUP_FLAG = "auto_backup_flag";

	/**是否开启t9搜索**/
	public static final String KEY_T9_SEARCH_FLAG = "t9_search_flag";

	/**分享锁机效果百分比**/
	public static final String KEY_FORWARD_PERCENT = "forward_percent";

	/**是否开启附近联系人**/
	public static final String KEY_OPEN_ATTRACTLIST = "open_attractlist";

	/**用户没有设置头像**/
	public static final String KEY_USER_HEAD_UNSET_FLAG = "user_head_unset_flag";

	/***插件是否已经下载**/
	public static final String KEY_PLUGIN_PKGNAME = "plugin_pkgname";

	/***模糊检测列表**/
	public static final String KEY_CACHE_SMR_LIST = "cache_smr_list";



	/**---------搜索------**/
	public static final String KEY_SEARCH_AREA_ = "key_search_area_";
	public static final String KEY_SEARCH_HOMETOWN_ = "key_search_hometown_";
	public static final String KEY_SEARCH_AGE_SELECT_NO_LIMIT_ = "key_search_age_select_no_limit_";
	public static final String KEY_SEARCH_AGE_RANGE = "key_search_age_range";
	public static final String KEY_SEARCH_AGE_SELECTED_ = "key_search_age_selected_";
	public static final String KEY_SEARCH_HEIGHT_SELECT_NO_LIMIT_ = "key_search_height_select_no_limit_";
	public static final String KEY_SEARCH_HEIGHT_SELECTED_ = "key_search_height_selected_";
	public static final String KEY_SEARCH_UNIVERSITY_SELECTED_ = "key_search_university_selected_";
	public static final String KEY_SEARCH_EDUCATION_SELECTED_ = "key_search_education_selected_";
	public static final String KEY_SEARCH_INCOME_SELECTED_ = "key_search_income_selected_";
	public static final String KEY_SEARCH_MARRIAGE_ = "key_search_marriage_";
	public static final String KEY_SEARCH_CHILD_ = "key_search_child_";
	public static final String KEY_SEARCH_HOUSE_ = "key_search_house_";
	public static final String KEY_SEARCH_CAR_ = "key_search_car_";
	public static final String KEY_SEARCH_UNIVERSITY_SELECTED_NAME_ = "key_search_university_selected_name_";
	public static final String KEY_SEARCH_EDUCATION_SELECTED_NAME_ = "key_search_education_selected_name_";
	public static final String KEY_SEARCH_INCOME_SELECTED_NAME_ = "key_search_income_selected_name_";
	public static final String KEY_SEARCH_MARRIAGE_NAME_ = "key_search_marriage_name_";


	public static SharePreferenceHelp INSTANCE;

	private SharedPreferences preferences;

	private SharePreferenceHelp() {
	}

	/**
	 * Synchronized, so only one instance is ever built; only the Context passed on the first call
	 * is used to look up the preferences, and later contexts are ignored.
	 */
	public static synchronized SharePreferenceHelp getInstance(Context contenxt) {
		if (INSTANCE == null) {
			INSTANCE = new SharePreferenceHelp();
			INSTANCE.preferences = PreferenceManager.getDefaultSharedPreferences(contenxt);
		}
		return INSTANCE;
	}

	public void setStringValue(String key, String value) {
		// commit writes before returning; its boolean result is not passed back to the caller.
		preferences.edit().putString(key, value).commit();
	}

	public void setStringValue(String key, String value, String key2, String value2) {
		SharedPreferences.Editor sp = preferences.edit();
		sp.putString(key, value);
		// The second pair is written only when both key2 and value2 pass
		// StringUtil.stringNotEmpty; the first pair is always put, even when empty.
		if (StringUtil.stringNotEmpty(key2) && StringUtil.stringNotEmpty(value2)) {
			sp.putString(key2, value2);
		}
		sp.commit();
	}

	public void setStringValue(String key, String value, String key2, String value2, String key3, String value3) {
		SharedPreferences.Editor sp = preferences.edit();
		sp.putString(key, value);
		if (StringUtil.stringNotEmpty(key2) && StringUtil.stringNotEmpty(value2)) {
			sp.putString(key2, value2);
		}
		// Each optional pair is checked on its own, so key3/value3 can be stored while key2/value2
		// is skipped.
		if (StringUtil.stringNotEmpty(key3) && StringUtil.stringNotEmpty(value3)) {
			sp.putString(key3, value3);
		}
		sp.commit();
	}

	public void setIntValue(String key, int value, String key2, int value2) {
		SharedPreferences.Editor sp = preferences.edit();
		sp.putInt(key, value);
		// Only key2 is checked here; value2 is stored whatever its number, 0 included.
		if (StringUtil.stringNotEmpty(key2)) {
			sp.putInt(key2, value2);
		}
		sp.commit();
	}

	public String getStringValue(String key) {
		// An absent key reads as an empty string; a key stored with another type makes getString
		// throw ClassCastException.
		return preferences.getString(key, "");
	}

	public String getStringValue(String key, String devalue) {
		return preferences.getString(key, devalue);
	}

	public void setBooleanValue(String key, Boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanValue(String key) {
		// Absent keys read as false here but as true through getBoolValue, so the two give
		// opposite answers for a key never set.
		return preferences.getBoolean(key, false);
	}
	
	public long getLongValue(String key) {
		// Defaults to 0 for an absent key; values are written by setLongValue.
		return preferences.getLong(key, 0);
	}

	public boolean getBooleanValue(String key, boolean defaultVal) {
		return preferences.getBoolean(key, defaultVal);
	}

	public boolean getBoolValue(String key) {
		return preferences.getBoolean(key, true);

	}


	public void setIntValue(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getIntValue(String key) {
		// Zero is also what a stored 0 reads as, so an absent int cannot be told from a stored
		// zero; the two-argument form with a sentinel default tells them apart.
		return preferences.getInt(key, 0);
	}

	public int getIntValue(String key, int defaultValue){
		return preferences.getInt(key, defaultValue);
	}
	
	public void remove(String name) {
		// Removing a key that was never stored leaves the preferences unchanged; later reads
		// return the getter's default.
		preferences.edit().remove(name).commit();
	}

	public void setLongValue(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public float getFloatValue(String key, float value) {
		return preferences.getFloat(key, value);
	}
	
}
