/*
 * Stores one user's notification, quiet-hours and privacy settings in a local table and reads them
 * back as a UserSet, with rows looked up by the user id column. InsertUser writes a full record,
 * trying an update first and falling back to a replace. The other writers change only a few
 * columns of the row whose id matches, and most take that id from the "userid" shared preference.
 * getUserInfoSet turns a stored row back into a UserSet and fills in defaults for some empty
 * columns. Every writer reports true only when the helper returns a positive row count.
 */
package com.obdario.model.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

/**
 * 用户设置表
 */
public class DB_UserSet extends DB_Base {

	/**
	 * 表名
	 */
	public static final String TB_NAME = "ext1_table_4";
	/**
	 * 用户id
	 */
	public static final String DB_UserId = "ext1";
	/**
	 * 新消息提示（0 关闭、1 打开）
	 */
	public static final String DB_Receive_Message = "ext10";
	/**
	 * 有消息
	 */
	public static final String DB_Message_NoMessage = "ext2";
	/**
	 * 消息声音（0 关闭、1 打开）
	 */
	public static final String DB_Sound = "ext3";
	/**
	 * 震动（0 关闭、1 打开）
	 */
	public static final String DB_Shake = "ext4";
	/**
	 * 背景音乐（0 关闭、1 打开）
	 */
	public static final String DB_Background_Music= "ext5";
	/**
	 * 开始播放时间（ex：9：00 to 09）
	 */
	public static final String DB_Sound_Of_Start = "ext6";
	/**
	 * 结束播放时间（ex：22：00 to 22）
	 */
	public static final String DB_Sound_Of_End = "ext7";
	/**
	 * 免打扰时间段（ex：9：00 to 09）
	 */
	public static final String DB_Not_Disturb_Start = "ext8";
	/**
	 * (ex：22：00 to 22）
	 */
	public static final String DB_Not_Disturb_End = "ext9";
	/**
	 * 免打扰
	 */
	public static final String DB_Not_Disturb_Start_Boolean = "ext12";
	/**
	 * 静音时段开关
	 */
	public static final String DB_Sound_Of_Start_Boolean = "ext11";
	/**
	 * 全局设置
	 */
	public static final String DB_Not_Disturb_All = "ext13";
	/**
	 * 隐藏我的位置
	 */
	private static final String DB_HIDDEN_POSITION = "ext14";
	/**
	 * 隐身
	 */
	private static final String DB_INVISIBLE = "ext15";
	/**
	 * 消息样式
	 */
	private static final String DB_MSG_STYLE = "ext16";
	/**
	 * 匿名
	 */
	private static final String DB_ANONYMOUS = "ext17";
	/**
	 * 直播隐身
	 */
	private static final String DB_LIVE_INVISIBLE = "ext18";
	/**
	 * 排行隐身
	 */
	private static final String DB_RANKING_INVISIBLE = "ext19";
	/**
	 * 双向视频状态
	 */
	private static final String DB_VIDEO_SWITCH = "ext20";
	/**
	 * 聊天消息收费启用
	 */
	public static final String DB_MSG_PRICE_ENABLE = "ext21";
	/**
	 * 徽章隐身
	 */
	public static final String DB_BADGE_INVISIBLE = "ext22";
	/**
	 * 用户数量隐身
	 */
	public static final String DB_USER_COUNT_INVISIBLE = "ext23";
	/**
	 * 礼物隐身
	 */
	public static final String DB_USER_GIFT_INVISIBLE = "ext24";
	/**
	 * 语音视频勿扰通知
	 */
	private static final String DB_VOICE_VIDEO_NOTICE = "ext27";
	/**
	 * 聊天室隐身
	 */
	private static final String DB_CHATROOM_INVISIBLE = "ext25";

	/**
	 * 插入用户信息到数据表中
	 */
	public static Boolean InsertUser(UserSet user){
		// A null record is rejected before any database access, so a false result can mean either
		// no input or no write.
		if (null == user) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(DB_UserId, user.m_UserId);
		values.put(DB_Receive_Message, user.m_receive_message);
		values.put(DB_Message_NoMessage, user.m_receive_message_nomessage);
		// The sound and shake columns are not put here, so a row created by this method leaves
		// them to updateSoundShake.
		values.put(DB_VOICE_VIDEO_NOTICE, user.voice_video_notice);

		AppLogs.PrintLog("Morgan", "m_receive_message=="+user.m_receive_message +" " + "m_receive_message_nomessage==" + user.m_receive_message_nomessage);

		values.put(DB_Background_Music, user.m_background_music);
		values.put(DB_Sound_Of_Start, user.m_sound_of_start);
		values.put(DB_Sound_Of_End, user.m_sound_of_end);
		values.put(DB_Not_Disturb_Start, user.m_not_disturb_start);
		values.put(DB_Not_Disturb_End, user.m_not_disturb_end);
		values.put(DB_Sound_Of_Start_Boolean, user.Sound_Of_Start_Boolean);
		values.put(DB_Not_Disturb_Start_Boolean, user.Not_Disturb_Start_Boolean);
		values.put(DB_Not_Disturb_All, user.m_not_disturb_all);
		values.put(DB_HIDDEN_POSITION, user.hidden_position);
		values.put(DB_INVISIBLE, user.invisible);
		values.put(DB_LIVE_INVISIBLE, user.live_invisible);
		values.put(DB_CHATROOM_INVISIBLE, user.chatroom_invisible);
		values.put(DB_RANKING_INVISIBLE, user.ranking_invisible);
		values.put(DB_MSG_STYLE, user.msg_style);
		values.put(DB_ANONYMOUS, user.anonymous);

		values.put(DB_VIDEO_SWITCH, user.video_switch);
		values.put(DB_MSG_PRICE_ENABLE, user.msg_price_enable);
		values.put(DB_BADGE_INVISIBLE, user.badge_invisible);
		values.put(DB_USER_COUNT_INVISIBLE, user.user_count_invisible);
		values.put(DB_USER_GIFT_INVISIBLE, user.user_gift_invisible);

		// Update_SQL is called here without a selection. Replace_SQL is tried only when that call
		// reports zero changed rows, and either positive count gives true.
		if (getPrivateDbHelper().Update_SQL(TB_NAME, values) > 0){
			return true;
		} else if (getPrivateDbHelper().Replace_SQL(TB_NAME, values) > 0){
			return true;
		}
		return false;
	}
	
	//更新用户设置
	public static Boolean UpdataUser(UserSet user){
		// There is no null check here, unlike InsertUser, so a null user throws at the first field
		// access.
		ContentValues values = new ContentValues();
		values.put(DB_UserId, user.m_UserId);
		values.put(DB_Receive_Message, user.m_receive_message);
		values.put(DB_Message_NoMessage, user.m_receive_message_nomessage);
		values.put(DB_Background_Music, user.m_background_music);
		values.put(DB_Sound_Of_Start, user.m_sound_of_start);
		values.put(DB_Sound_Of_End, user.m_sound_of_end);
		values.put(DB_Not_Disturb_Start, user.m_not_disturb_start);
		values.put(DB_Not_Disturb_End, user.m_not_disturb_end);
		values.put(DB_Sound_Of_Start_Boolean, user.Sound_Of_Start_Boolean);
		values.put(DB_Not_Disturb_Start_Boolean, user.Not_Disturb_Start_Boolean);
		values.put(DB_Not_Disturb_All, user.m_not_disturb_all);
		// Privacy, message-style, video and price columns are not written, so they keep whatever
		// values are already stored in the row.
		values.put(DB_VOICE_VIDEO_NOTICE, user.voice_video_notice);
		// The match uses the record's own m_UserId. If no row has that id, nothing is written and
		// the result is false, because there is no replace fallback.
		return getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user.m_UserId}) > 0;
	}
	
	//更新用户声音或震动设置
	public static boolean updateSoundShake(String user_id,int sound,int shake){
		// These two columns are written only by this method; getUserInfoSet reads them back as
		// m_system_sound and m_shake.
		ContentValues values = new ContentValues();
		values.put(DB_Sound, sound);
		values.put(DB_Shake, shake);
		return  getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user_id}) > 0;
	}


	/**
	 * 插入或更新数据库
	 */
	public static void InsertUpdataAllUser(UserSet infos){
		// The existence check uses the id from preferences, while UpdataUser matches on
		// infos.m_UserId. The update therefore changes the intended row only when both ids are the
		// same.
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		UserSet userInfo = getUserInfoSet(user_id);
		if (userInfo != null) {
			UpdataUser(infos);
		}else {
			InsertUser(infos);
		}
	}
	
	//通过id 获取信息
	public static UserSet getUserInfoSet(String user_id) {
		// Stays null when the cursor is null or has no rows, which tells callers that no settings
		// row exists.
		UserSet myUserSet = null;
		Cursor cursor = getPrivateDbHelper().query(TB_NAME, null, DB_UserId + "=?", new String[]{user_id});
		try {
			if (cursor != null) {
				AppLogs.PrintLog("Morgan", "cursor.getCount==" + cursor.getCount() + " " + "moveToFirst==" + cursor.moveToFirst());
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					myUserSet = new UserSet();
					myUserSet.m_UserId = cursor.getString(cursor.getColumnIndex(DB_UserId));
					// Values are stored as text and converted with StringUtil.cInt for the integer
					// fields; the string fields are copied as they are.
					myUserSet.m_receive_message_nomessage = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_Message_NoMessage)));
					myUserSet.m_system_sound = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_Sound)));
					String shake = cursor.getString(cursor.getColumnIndex(DB_Shake));
					// An empty shake column (for example, a row that updateSoundShake has never
					// written) reads back as 1.
					if (StringUtils.isEmpty(shake)){
						myUserSet.m_shake = 1;
					}else {
						myUserSet.m_shake = StringUtil.cInt(shake);
					}
					myUserSet.m_background_music = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_Background_Music)));
					myUserSet.m_sound_of_start = cursor.getString(cursor.getColumnIndex(DB_Sound_Of_Start));
					myUserSet.m_sound_of_end =cursor.getString(cursor.getColumnIndex(DB_Sound_Of_End));
					myUserSet.m_not_disturb_start =cursor.getString(cursor.getColumnIndex(DB_Not_Disturb_Start));
					myUserSet.m_not_disturb_end =cursor.getString(cursor.getColumnIndex(DB_Not_Disturb_End));
					// A value that TextUtils.isEmpty treats as empty (null or "") defaults to "1",
					// so a stored null gives 1 and a stored "0" gives 0. A non-numeric string
					// makes Integer.valueOf throw.
					myUserSet.m_receive_message = Integer.valueOf(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(DB_Receive_Message)))?"1":cursor.getString(cursor.getColumnIndex(DB_Receive_Message)));
					AppLogs.PrintLog("Morgan", "m_receive_message=="+myUserSet.m_receive_message +" " + "m_receive_message_nomessage==" + myUserSet.m_receive_message_nomessage);
					myUserSet.Sound_Of_Start_Boolean = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_Sound_Of_Start_Boolean)));
					myUserSet.Not_Disturb_Start_Boolean = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_Not_Disturb_Start_Boolean)));
					myUserSet.m_not_disturb_all = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_Not_Disturb_All)));

					myUserSet.hidden_position = cursor.getString(cursor.getColumnIndex(DB_HIDDEN_POSITION));
					myUserSet.invisible = cursor.getString(cursor.getColumnIndex(DB_INVISIBLE));

					myUserSet.live_invisible = cursor.getString(cursor.getColumnIndex(DB_LIVE_INVISIBLE));
					myUserSet.chatroom_invisible = cursor.getString(cursor.getColumnIndex(DB_CHATROOM_INVISIBLE));
					myUserSet.ranking_invisible = cursor.getString(cursor.getColumnIndex(DB_RANKING_INVISIBLE));

					myUserSet.msg_style = cursor.getString(cursor.getColumnIndex(DB_MSG_STYLE));
					myUserSet.anonymous = cursor.getString(cursor.getColumnIndex(DB_ANONYMOUS));
					myUserSet.video_switch = StringUtil.cInt(cursor.getString(cursor.getColumnIndex(DB_VIDEO_SWITCH)));
					myUserSet.msg_price_enable = cursor.getString(cursor.getColumnIndex(DB_MSG_PRICE_ENABLE));
					String notice = cursor.getString(cursor.getColumnIndex(DB_VOICE_VIDEO_NOTICE));
					// As with shake, an empty voice/video notice column defaults to 1.
					if (StringUtils.isEmpty(notice)){
						myUserSet.voice_video_notice = 1;
					}else {
						myUserSet.voice_video_notice = StringUtil.cInt(notice);
					}
				}
			}
		}catch (Exception e){
			AppLogs.PrintException(e);
		}finally {
			closeCursor(cursor);
		}
		
		return myUserSet;
	}


	/**
	 * 静音时段设置
	 */
	public static Boolean UpdataUserMute(int SoundBoolean, String startSound, String endSound) {
		// Like the other single-purpose writers below, this updates only the preference user's
		// existing row. If that row does not exist, the result is false and nothing is written.
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		ContentValues values = new ContentValues();
		values.put(DB_Sound_Of_Start_Boolean, SoundBoolean);
		// The field comments show the start and end hours stored as two-digit text, for example
		// "09" and "22".
		values.put(DB_Sound_Of_Start, startSound);
		values.put(DB_Sound_Of_End, endSound);
		return getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user_id}) > 0;
	}

	public static Boolean UpdataUserNotDisturb(int SoundBoolean, int all, String startSound, String endSound) {
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		ContentValues values = new ContentValues();
		values.put(DB_Not_Disturb_Start_Boolean, SoundBoolean);
		values.put(DB_Not_Disturb_Start, startSound);
		values.put(DB_Not_Disturb_End, endSound);
		// all is written together with the switch and the time range, so one call replaces the
		// whole do-not-disturb state.
		values.put(DB_Not_Disturb_All, all);
		return getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user_id}) > 0;
	}

	public static Boolean UpdataVideoSwitch(int video_switch) {
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		ContentValues values = new ContentValues();
		values.put(DB_VIDEO_SWITCH, video_switch);
		return getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user_id}) > 0;
	}

	/**
	 * The flag is stored as the string passed in, with no conversion, and getUserInfoSet reads it
	 * back as a string.
	 */
	public static Boolean updataMsgPriceEnable(String msg_price_enable) {
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		ContentValues values = new ContentValues();
		values.put(DB_MSG_PRICE_ENABLE, msg_price_enable);
		return getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user_id}) > 0;
	}

	/**
	 * 背景音乐控制
	 */
	public static Boolean UpdataUserBackgroundMute(int SoundBoolean){
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		ContentValues values = new ContentValues();
		// The id is included in the values so that, if the update matches no row, the Replace_SQL
		// fallback writes a row that carries this user's id.
		values.put(DB_UserId, user_id);
		values.put(DB_Background_Music, SoundBoolean);
		if (getPrivateDbHelper().Update_SQL(TB_NAME, values,DB_UserId+"=?", new String[]{user_id}) > 0) {
			return true;
		}else if (getPrivateDbHelper().Replace_SQL(TB_NAME, values) > 0) {
			return true;
		}
		return false;
	}

	//获取背景音乐开关
	public static int getUserBackGroundMute(){
		// Only the background-music column is queried for the preference user's row.
		String user_id = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		Cursor cursor = getPrivateDbHelper().query(TB_NAME, new String[]{DB_Background_Music}, DB_UserId+"=?", new String[]{user_id});
		// Stays 0 when there is no row, when the stored text is null or empty, or when the text is
		// not a number, because Integer.valueOf throws and the catch keeps the default. For
		// example, a stored "1" returns 1.
		int isMusic = 0;
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					isMusic = Integer.valueOf(cursor.getString(cursor.getColumnIndex(DB_Background_Music)));
				}
				closeCursor(cursor);
			}
		}catch (Exception e){
			AppLogs.PrintException(e);
		}finally {
			closeCursor(cursor);
		}
		return isMusic;
	}
}
