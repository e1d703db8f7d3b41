/*
 * Personal settings held in public fields with defaults, among them notification switches, a
 * default quiet-hours window and several invisibility flags stored as "0" strings. Two methods
 * read and write a family do-not-disturb value in shared preferences. They act only when the
 * current user belongs to a family with a non-empty id, and they use a key that ends with the
 * current user id.
 */
package com.obdario.model.entity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.control.init.ApplicationBase;

import java.io.Serializable;

/**
 * 个人设置
 */
public class UserSet implements Serializable {

	public String m_UserId = "";
	public int m_receive_message = 1;
	public int m_system_sound = 0;
	public int m_shake = 1;
	public int voice_video_notice = 1; //通话提醒
	public int m_background_music = 0;
	public String m_sound_of_start = "";
	public String m_sound_of_end = "";

	public int Sound_Of_Start_Boolean;
	public int Not_Disturb_Start_Boolean;


	/**
	 * The default window crosses midnight: the end, 08:00, is earlier than the start, 22:00.
	 */
	public String m_not_disturb_start = "22:00";
	public String m_not_disturb_end = "08:00";


	public String hidden_position = "0";
	public String invisible = "0";
	public String msg_style = "";
	public String anonymous = "0";
	public String live_invisible = "0";
	public String chatroom_invisible = "0";
	public String ranking_invisible = "0";
	public int m_not_disturb_all;
	public int m_receive_message_nomessage;

	public String msg_price_enable;
	public int video_switch = 0;
	public String badge_invisible = "0";
	public String user_count_invisible = "0";
	public String user_gift_invisible = "0";

	/**
	 * When the user has no family, or the family id is empty, nothing is saved and the value is
	 * dropped without notice.
	 */
	public void setLocalFamilyNotDisturb(String not_disturb) {
		if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
			SharePreferenceHelper.getInstance().setValue("common_key_family_not_disturb_" + MSConfig.getInstance().getObdarioUserId(), not_disturb);
		}
	}

	/**
	 * Returns "0" when there is no family and also when nothing has been stored yet. The key ends
	 * in the current user id, so a value saved under one user id is not read back under another.
	 */
	public String getLocalFamilyNotDisturb() {
		String not_disturb = "0";
		if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
			not_disturb = SharePreferenceHelper.getInstance().getStringValue("common_key_family_not_disturb_" + MSConfig.getInstance().getObdarioUserId(), "0");
		}
		return not_disturb;
	}
}
