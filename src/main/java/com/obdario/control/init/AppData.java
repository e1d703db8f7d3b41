/*
 * Static wrappers around Android SharedPreferences, plus the key names that callers share with
 * them. Most getters and setters use the file user_sjb in mode 0 (private). The friend-id, nearby
 * and dynamic helpers each open a differently named file, so a value stored through one group
 * cannot be read back through another. Every write ends in commit(), which persists synchronously
 * on the calling thread. All methods read ApplicationBase.ctx, so it has to be set before the
 * first call. A setter's boolean result is commit()'s result, or a fixed value when no preferences
 * object is obtained.
 */
package com.obdario.control.init;

import android.content.SharedPreferences;

import com.obdario.control.util.StringUtil;

/** 功能描述:
 * SharedPreferences保存数据帮助类
 */
public class AppData {
	/**
	 * 是否同意开放隐私政策弹窗
	 */
	public final static String AGREEMENT_DIALOG_SHOW = "agreement_dialog_show";
	public final static String CHANGE_VOICE_TYPE = "CHANGE_VOICE_TYPE";
	public final static String ACCOST_TIPS_ANIMATION_SHOWED = "ACCOST_TIPS_ANIMATION_SHOWED"; //首页搭讪tips动画执行标记
	public final static String ACCOST_TIPS_CLICKED = "accost_tips_clicked"; //点击搭讪tips时的状态
	public final static String ACCOUNT_APPEAL_URL = "account_appeal_url";

	public static final String OPEN_SHANYAN = "open_shanyan";//是否开启闪验

	/**
	 * 首页 设置menu - 认证 是否显示true：显示 false隐藏
	 */
	public final static String MY_MENU_VERIFY = "my_menu_verify";
	/**
	 * 首页 设置menu - 会员 是否显示true：显示 false隐藏
	 */
	public final static String MY_MENU_VIP = "my_menu_vip";

	public final static String PREFIX_KEY_GIFT_LIST = "giftlist_";  //赠送者礼物列表记录
	public final static String KEY_GIFT_LIST_TYPE = "giftlist_type_array"; //礼物列表数据
	public final static String KEY_LAST_CHOSEN_GIFT_LIST_TYPE = "last_chosen_giftlist_type"; //上次选中的后台接口礼物列表系列
	public final static String KEY_LAST_SENDED_GIFT_NUMBER = "last_sended_gift_number"; //上次赠送的礼物数量
	public static final String KEY_DYNAMIC_LIST_TYPE = "dynamiclist_type"; //动态类型表数据
	public static final String PREFIX_KEY_DYNAMIC_LIST = "dynamiclist_"; //动态类型表数据
	/**
	 * This constant and the next three also serve as file names for the set_/get_dynamic_ methods
	 * below, which keeps those entries apart from the user_sjb file.
	 */
	public static final String KEY_DYNAMIC_LIST = "dynamic_list_id"; //动态评论列表数据
	public static final String KEY_DYNAMIC_GUESTLIST = "dynamic_guestlist_id"; //动态客人列表数据
	public static final String KEY_DYNAMIC_AUDIOPATH = "dynamic_audiopath"; //动态音频信息路径名字
	public static final String KEY_DYNAMIC_VIDEOPATH = "dynamic_Videopath"; //动态视频信息路径名字
	public static final String KEY_CHANGE_VOICE_NEW_SHOW = "KEY_CHANGE_VOICE_NEW_SHOW";
	public static final String KEY_SMALL_VIDEO_NEW_SHOW = "small_video_new_show";
	public static final String KEY_SMALL_TRUTH_NEW_SHOW = "small_truth_new_show";
	public static final String KEY_SMALL_PRIVATE_TRUTH_NEW_SHOW = "small_private_truth_new_show";//私有真视频功能提示需求
	public static final String MYUSERINFO_PRIASESNEW = "myuserinfo_priasesnew";
	public static final String MYUSERINFO_PRIASESCOUNT = "myuserinfo_priasescount";
	public static final String MYUSERINFO_ATMECOUNT = "myuserinfo_atmecount";
	public static final String MYUSERINFO_ATMENEW = "myuserinfo_atmenew";
	public static final String MYUSERINFO_COMMENTCOUNT = "myuserinfo_commentcount";//发评论数目
	public static final String MYUSERINFO_COMMENTNEW = "myuserinfo_commentnew";  //是否存在新的
	public final static String INTIMACY_SORT_TYPE = "intimacy_sort_type"; //亲密度界面 友人列表 排序方式 （ASC：升序（亲密度从低到高）；DESC：降序（亲密度从高到低））

	public final static String REPORT_ACTIVE_TIME_INTERVAL = "report_active_time_interval"; // 上报活跃时间间隔
	public final static String LAST_REPORT_ACTIVE_TIME = "last_report_active_time"; // 上次上报活跃时间
	public final static String ALLOW_ENTRY_POPUP_SWITCH = "allow_entry_popup_switch";    //帖子（内涵段子）是否有进入弹屏
	public final static String ALLOW_ENTRY_POPUP_DESC = "allow_entry_popup_desc";    //帖子（内涵段子）进入弹窗描述内容
	public final static String ALLOW_FIRST_ALLOW_POP_SW = "allow_first_allow_popSw";    //进入时处理一次弹屏规则

	public final static String READ_USER_PRIVACY_VERSION = "read_user_privacy_version";     // 读取用户隐私条款版本号

	public final static String NOTIFICATIN_TIMESTAMP = "notificatin_timestamp"; //声音通知提醒。第次收到声音通知时间戳
	public final static String NOTIFICATIN_FLOATING_TIMESTAMP = "notificatin_floating_timestamp"; //声音通知悬浮窗提醒。第次收到声音通知时间戳

	public final static String TIME_NOTIFICATION_POPUP = "time_notification_popup"; //声音通知的弹窗提示  分钟

	public final static String TIME_D_VALUE = "time_d_value";//服务端时间与本地时间的差值

	public static final String SHOWFOUCSBUTTON_ = "showfoucsbutton_";//混聊室关注显示消息数
	public static final String SHOWVIDEOTALK_ = "showvideotalk_";//显示视频聊天FloatActivity界面
	public static final String PLAY_ON_MOBILE_NETWORK = "play_on_mobile_network";//移动网络下是否播放音频 默认false

	/**
	 * Despite its key-like name, this value names the preferences file used by setIntegerDataAdd
	 * and getIntegerDataAdd.
	 */
	public final static String KEY_FRIEND_ID = "friend_id_";
	public final static String KEY_RANK_LIST_TYPE = "ranklist_type";
	public final static String PREFIX_KEY_RANK_LIST = "ranklist_";
	public final static String DYNAMIC_PRIASE_AND_FANS = "dynamic_priase_and_fans";//动态动态弹出 1表示赞和粉丝的  2 表示粉丝的

	public final static String HAD_INIT_POST_DATA = "had_init_post_data";//帖子相关数据广告数据是否初始化过 默认0 false 如果初始化过设置为1 true

	public final static String KEY_DYNAMIC_BACK_DATA = "dynamic_back_data";//发布动态视图

	public static final String SHOW_DYNAMIC_PUBLISH_TIP = "show_dynamic_publish_tip";

	public static final String FRIEND_TABS = "friend_tabs";
	public static final String LIVE_TABS = "live_tabs"; //互动Tab标识
	public static final String LIVE_HOT_AD_INFO = "liveHotAdInfo"; //互聊热门 页面广告信息

	public static final String RETRACT_FIRST = "retract_first"; // 是否首次发起了收回

	/**
	 * 功能描述:设置整形数据
	 * @param libname_key
	 * @param newdata
	 * @return
	 */
	public static boolean setIntegerDataAdd(String libname_key,int newdata)
	{
		// Writes to the file named by KEY_FRIEND_ID rather than user_sjb, so getIntegerData never
		// sees these values; read them with getIntegerDataAdd.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_FRIEND_ID,0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=m_sharedata.edit();
			editor.putInt(libname_key, newdata);
			// commit() writes to disk before returning and reports whether the write succeeded.
			return editor.commit();
		}
		// Reports false when no preferences object is obtained, whereas the user_sjb setters
		// report true in that case.
		return false;

	}
	public static int  getIntegerDataAdd(String libname_key,int defalutValue)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_FRIEND_ID,0);
		if(m_sharedata!=null)
		{
			// Returns defalutValue when the key is absent from the KEY_FRIEND_ID file.
			return m_sharedata.getInt(libname_key,defalutValue);
		}

		return defalutValue;
	}
	/**
	 * 功能描述:存储整形数据
	 * @param libname_key
	 * @param newdata
	 * @return
	 */
	public static boolean setIntegerData(String libname_key,int newdata)
	{
		// All user_sjb setters follow this shape: open the file, put one value, commit, and return
		// commit()'s result.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=m_sharedata.edit();
			editor.putInt(libname_key, newdata);
			return editor.commit();
		}

		// Reached only if getSharedPreferences gives null, and the caller then still gets true.
		return true;
	}

	public static boolean setIntegerData(String libname_key,int newdata,String key,int data)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=m_sharedata.edit();
			editor.putInt(libname_key, newdata);
			// The optional second pair is added only when key passes StringUtil.stringNotEmpty.
			// Both puts go out in one commit, so they are stored together or not at all.
			if (StringUtil.stringNotEmpty(key))
				editor.putInt(key,data);
			return editor.commit();
		}

		return true;
	}
	public static int getIntegerData(String libname_key,int defalutValue)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			// SharedPreferences.getInt throws ClassCastException if the key was stored with
			// another type, for example by setLongData.
			return m_sharedata.getInt(libname_key,defalutValue);
		}

		return defalutValue;
	}

	/**
	 * 功能描述:设置布尔型数字
	 * @param key
	 * @param status
	 * @return  存储是否成功
	 */
	public static boolean setBooleanData(String key ,boolean status)
	{
		// Same file and return rules as setIntegerData.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=m_sharedata.edit();
			editor.putBoolean(key, status);
			return  editor.commit();
		}
		return true;
	}

	public static boolean setBooleanData(String key, boolean status, String key1, boolean status1){
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null) {
			SharedPreferences.Editor editor=m_sharedata.edit();
			editor.putBoolean(key, status);
			// key1 is written only when non-empty, in the same commit as key.
			if (StringUtil.stringNotEmpty(key1))
				editor.putBoolean(key1,status1);
			return  editor.commit();
		}
		return true;
	}


	/**
	 * 功能描述:获取布尔类型数据
	 * @param key
	 * @param defalutValue
	 * @return
	 */
	public static boolean getBooleanData(String key,boolean defalutValue)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{

			// Returns defalutValue when the key is absent from user_sjb.
			return m_sharedata.getBoolean(key,defalutValue);
		}
		return defalutValue;
	}

	/**
	 * 功能描述:获取字符串
	 * @param key
	 * @param defalutValue
	 * @return
	 */
	public static String getStringData(String key,String defalutValue)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			// Shares the user_sjb file and getString call with getTimeData, so a key set by
			// setTimeData can be read here too.
			return m_sharedata.getString(key,defalutValue);
		}
		return defalutValue;
	}


	/**
	 * 功能描述: 设置字符串
	 * @param key
	 * @param status
	 * @return
	 */
	public static boolean setStringData(String key ,String status)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(key, status);
			// Returns commit()'s result, so false means the value was not persisted.
			return editor.commit();
		}
		return true;
	}

	//存储两个参数
	public static boolean setStringData(String key ,String status, String key1, String status1){
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null) {
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(key, status);
			// Here the second key is checked with !StringUtil.StringEmpty, not stringNotEmpty as
			// in the int and boolean overloads.
			if (!StringUtil.StringEmpty(key1))
				editor.putString(key1,status1);
			return editor.commit();
		}
		return true;
	}

	/**
	 * 功能描述:存储long类型数字
	 * @param key
	 * @param status
	 * @return
	 */
	public static boolean setLongData(String key ,long status)
	{

		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putLong(key, status);
			return editor.commit();
		}
		return true;
	}


	/**
	 * 功能描述:存储 float 类型数字
	 * @param key
	 * @param status
	 * @return
	 */
	public static boolean setFloatData(String key ,float status){
		// Delegates with key2 "" and status2 0. Since 0 fails the status2 > 0 test, only key and
		// status are written.
		return setFloatData(key, status, "", 0);

	}

	/**
	 * 功能描述:存储 float 类型数字 与一个可选参数
	 * @param key1
	 * @param status1
	 * @param key2 可选，为空时不存储
	 * @param status2 大于0时才存储
	 * @return
	 */
	public static boolean setFloatData(String key1 ,float status1, String key2, float status2)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putFloat(key1, status1);
			// The second float is skipped when status2 is zero or negative, even with a non-empty
			// key2. For example, setFloatData("a", 1.5f, "b", -2f) writes only a.
			if (status2 > 0 && !StringUtil.StringEmpty(key2)) {
				editor.putFloat(key2, status2);
			}
			return editor.commit();
		}
		return true;
	}

	/**
	 * 获取long类型数字
	 * @param key
	 * @param defalutValue
	 * @return
	 */
	public static long getLongData(String key,long defalutValue)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			// Returns defalutValue when the key is absent; getLong throws ClassCastException if
			// the key holds an int.
			return m_sharedata.getLong(key,defalutValue);
		}
		return defalutValue;

	}

	/**
	 * 获取Float类型数字
	 * @param key
	 * @param defalutValue
	 * @return
	 */
	public static float getFloatData(String key,float defalutValue)
	{
		// Float counterpart of getLongData; a key written by setFloatData's second pair is read
		// the same way.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			return m_sharedata.getFloat(key,defalutValue);
		}
		return defalutValue;

	}

	/**
	 * 获取存储的时间
	 * @param key
	 * @return
	 */
	public static String getTimeData(String key)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{

			// Uses the same file and getString call as getStringData, with "" as the fixed
			// default.
			return m_sharedata.getString(key,"");
		}
		return "";

	}

	/**
	 * 存储时间
	 * @param key
	 * @return
	 */
	public static boolean setTimeData(String key,String time)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences("user_sjb", 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			// Behaves like setStringData(key, time).
			editor.putString(key, time);
			return editor.commit();
		}
		return true;
	}

	/**设置是否附件用户**/
	public static void set_isNearby(String key,String time)
	{
		// Opens a file named after key and stores the value under that same key, so each key lives
		// in its own preferences file.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(key, 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(key, time);
			editor.commit();
		}

	}
	/**是否存在附近用户**/
	public static String get_isNearby(String key)
	{
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(key, 0);
		if(m_sharedata!=null)
		{
			// "0" is returned when nothing has been stored for this key.
			return m_sharedata.getString(key, "0");
		}

		return "0";
	}

	/**设置动态的客人列表**/
	public static void set_dynamic_GuestList(String str_id,String str_value)
	{
		// Entries go into the KEY_DYNAMIC_GUESTLIST file keyed by str_id, one entry per id; a
		// later call with the same id overwrites it.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_GUESTLIST, 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(str_id, str_value);
			// commit()'s result is not returned, as the method is void.
			editor.commit();
		}
	}
	/**获取动态的客人列表**/
	public static String get_dynamic_GuestList(String str_id){
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_GUESTLIST, 0);
		if(m_sharedata!=null){
			// Returns "" when no entry exists for str_id.
			return m_sharedata.getString(str_id, "");
		}
		return "";
	}

	/**
	 * 设置动态的评论列表
	 */
	public static void set_dynamic_CommentsList(String str_id,String str_value)
	{
		// Same per-id pattern as the guest list, in the KEY_DYNAMIC_LIST file.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_LIST, 0);
		if(m_sharedata!=null)
		{
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(str_id, str_value);
			editor.commit();
		}
	}
	/**
	 * 获取动态的评论列表
	 * @return
	 */
	public static String get_dynamic_CommentsList(String str_id){
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_LIST, 0);
		if(m_sharedata!=null){
			return m_sharedata.getString(str_id, "");
		}
		return "";
	}

	/**
	 * 设置存储录音文件需随接口传过来的字段 应尽快清除
	 * @param str_id
	 * @param str_value
	 */
	public static void set_dynamic_AudioPath(String str_id,String str_value) {
		// Same per-id pattern, in the KEY_DYNAMIC_AUDIOPATH file.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_AUDIOPATH, 0);
		if(m_sharedata!=null) {
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(str_id, str_value);
			editor.commit();
		}
	}
	/**
	 * 获取存储录音文件需随接口传过来的字段 应尽快清除
	 * @return
	 */
	public static String get_dynamic_AudioPath(String str_id) {
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_AUDIOPATH, 0);
		if(m_sharedata!=null) {
			return m_sharedata.getString(str_id, "");
		}
		return "";
	}
	//录像视频文件路径
	/**
	 * 设置存储录像文件需随接口传过来的字段 应尽快清除
	 * @param str_id
	 * @param str_value
	 */
	public static void set_dynamic_VideoPath(String str_id,String str_value) {
		// Same per-id pattern, in the KEY_DYNAMIC_VIDEOPATH file; get_dynamic_VideoPath returns ""
		// when the id is absent.
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_VIDEOPATH, 0);
		if(m_sharedata!=null) {
			SharedPreferences.Editor editor=  m_sharedata.edit();
			editor.putString(str_id, str_value);
			editor.commit();
		}
	}


	/**
	 * 获取录像文件需随接口传过来的字段 应尽快清除
	 * @return
	 */
	public static String get_dynamic_VideoPath(String str_id) {
		SharedPreferences m_sharedata=  ApplicationBase.ctx.getSharedPreferences(KEY_DYNAMIC_VIDEOPATH, 0);
		if(m_sharedata!=null) {
			return m_sharedata.getString(str_id, "");
		}
		return "";
	}

	/**
	 * Adds nums to the long stored under Str in user_sjb, treating a missing key as 0: stored 5
	 * with nums 3 writes and returns 8. The read and the write are separate calls with no lock
	 * between them.
	 */
	public static long longAddByStr(String Str, int nums){
		long old = getLongData(Str, 0);
		long newNum = nums+old;
		setLongData(Str, newNum);
		return newNum;
	}
	public static int intAddByStr(String Str, int nums){
		// Int version of longAddByStr. A negative nums subtracts, the sum wraps on int overflow,
		// and the new value is returned whether or not the commit succeeded.
		int old = getIntegerData(Str, 0);
		int newNum = nums+old;
		setIntegerData(Str, newNum);
		return newNum;
	}
}
