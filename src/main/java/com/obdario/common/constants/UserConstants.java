/*
 * Keeps process-wide user state in static maps and a list. It also reads chat mode, video unlock
 * time, chat rate and video-match settings from strings stored through AppData. Each reader
 * returns a default (false, 0 or a new bean) when nothing is stored.
 */
package com.obdario.common.constants;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.match.entity.VideoMatchCfgBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members hold data, and static fields are not serialized, so a serialized instance
 * carries no data.
 */
public class UserConstants implements Serializable {
	public UserConstants() {
	}

	private static final long serialVersionUID = 1L;

	// 卫士充值页需要的用户昵称
	public static Map<String, String> userWatchName = new HashMap<String, String>();

	// 卫士 拒拨 在打电话需要的金币
	public static Map<String, String> userGuradGoldmap = new HashMap<String, String>();

	// 卫士充值页需要提示语
	public static Map<String, String> userGuradTipsmap = new HashMap<String, String>();

	// 当用户回答了卫士的问题时 不再让用户提示开通卫士
	public static Map<String, Boolean> questionAsAnswer = new HashMap<String, Boolean>();

	public static Map<String, Boolean> getQuestionAsAnswer() {
		return questionAsAnswer;
	}

	/**
	 * Replaces the whole map reference; code that kept the previous map still holds the old
	 * object.
	 */
	public static void setQuestionAsAnswer(Map<String, Boolean> questionAsAnswer) {
		UserConstants.questionAsAnswer = questionAsAnswer;
	}

	// 秘书account用户
	public static List<String> secretaryID = new ArrayList<String>();

	// 判断几位数为秘书号码

	public static boolean CheckNumberIsMishu(String userid) {
		boolean isRoxr = false;

		if (StringUtil.stringNotEmpty(userid)) {
			int type = userid.length();
			// Only ids shorter than five characters qualify: 8012 gives true, 80123 gives false,
			// and 123 gives false.
			if (type < 5) {
				if (userid.startsWith("80") || userid.startsWith("90")) {
					isRoxr = true;
				}
			}
		}

		return isRoxr;
	}

	/**
	 * 获取用户聊天模式 auto 为自动回复模式
	 * 
	 * @return
	 */
	public static boolean getchatMode() {
		boolean ischatmode = false;
		String mode = AppData.getStringData("chat_mode", "");
		if (!StringUtil.stringEmpty(mode))

			if (mode.equals("auto")) {
				ischatmode = true;
			}

		return ischatmode;
	}

	/**
	 * 获取视频解锁时间
	 * 
	 * @return
	 */
	public static Double getUnlockTime() {
		double time = 0;
		String timef = AppData.getStringData("chat_lock", "");
		// A stored value such as 3.5 parses to 3.5, while a non-numeric value throws
		// NumberFormatException. The result is boxed but never null.
		if (!StringUtil.stringEmpty(timef))
			time = Double.parseDouble(timef);

		return time;
	}

	/**
	 * 获取用户聊天费率最大值
	 * 
	 * @return
	 */
	public static int getchatRate() {
		int rate = 0;
		String rate1 = AppData.getStringData("chat_rate", "");
		// parseInt rejects decimals, so a stored 2.5 throws NumberFormatException.
		if (!StringUtil.stringEmpty(rate1))
			rate = Integer.parseInt(rate1);

		return rate;
	}

	public static VideoMatchCfgBean getVideoMatchCfgBean() {
		Gson gson = null;
		String videoMatchCfgStr = AppData.getStringData("video_match_cfg", "");
		VideoMatchCfgBean videoMatchCfgBean = null;
		if (!TextUtils.isEmpty(videoMatchCfgStr)) {
			gson = new Gson();
			videoMatchCfgBean = gson.fromJson(videoMatchCfgStr, VideoMatchCfgBean.class);
		}

		// Covers both an empty stored string and a parse that yields null, so callers get a usable
		// bean. Malformed JSON still throws from Gson.
		if (videoMatchCfgBean == null) {
			videoMatchCfgBean = new VideoMatchCfgBean();
		}
		return videoMatchCfgBean;
	}
}
