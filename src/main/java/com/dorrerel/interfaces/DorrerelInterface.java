package com.dorrerel.interfaces;

import com.calmevik.sip.SipManager;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.obdario.common.MSAppCommon;

/**
 * 语音（SIP）功能对外的调用入口，实际由 SipManager 完成。
 * model：1 语音，2 视频。服务器为该 model 开了声网（RensaVioAVChatManager.isOpen）且正在那边通话时，
 * 接听和挂断交给 RensaVioAVChatManager。
 */
public class DorrerelInterface {

	/**
	 * 登录 SIP（保存账号信息后登录）
	 */
	public static void loginSip(String loginUserName, String token, String userid) {
		SipManager.getInstance().setUserInfo(loginUserName, token, userid);
		SipManager.getInstance().loginSip();
	}

	/**
	 * 注销 SIP；deleteUser 为 true 时同时删除本地的 SIP 用户信息
	 */
	public static void loginOut(boolean deleteUser) {
		SipManager.getInstance().logoutSip();
		if (deleteUser) {
			SipManager.getInstance().deleteUser();
		}
	}

	/**
	 * 进入前台，按当前网络类型恢复心跳（显示在线）
	 */
	public static void openSoft(int netType) {
		SipManager.getInstance().receptionSystem(netType);
	}

	/**
	 * 进入后台
	 */
	public static void closeSoft() {
		SipManager.getInstance().backstageSystem();
	}

	public static int startCall(String userid) {
		return SipManager.getInstance().makeCall(userid);
	}

	/**
	 * 匹配通话，type 为通话类型（空时为 "R"）
	 */
	public static int startMatch(String userid, String type) {
		return SipManager.getInstance().makeCall2(userid, type);
	}

	public static int answerCall(int code, int model) {
		if (isAVChat(model)) {
			RensaVioAVChatManager.getInstance().answerCall(code, model);
			return 0;
		}
		return SipManager.getInstance().answerCall(code);
	}

	public static int videoAnswerCall(int code, int model) {
		// 视频接听：走哪条线看视频的 model（2）；model 参数是 SIP 接听的参数（VideoCallView 传 1）
		if (isAVChat(2)) {
			RensaVioAVChatManager.getInstance().answerCall(code, model);
			return 0;
		}
		return SipManager.getInstance().videoAnswerCall(code, model);
	}

	/** 这路通话走声网（RensaVioAVChatManager），不走 SIP */
	private static boolean isAVChat(int model) {
		return RensaVioAVChatManager.getInstance().isOpen(model) && RensaVioAVChatManager.getInstance().isAVChatting();
	}

	public static int endCall(int model) {
		if (isAVChat(model)) {
			RensaVioAVChatManager.getInstance().hangUp(null, false, false);
			return 0;
		}
		return SipManager.getInstance().endCall();
	}

	public static void playVoice(int resId, int model) {
		SipManager.getInstance().playRingBackVoice(resId);
	}

	public static void stopVoice(int model) {
		SipManager.getInstance().stopRingVoice();
	}

	public static void setSpeakerOn(boolean isSpeaker) {
		SipManager.getInstance().setSpeakerOn(isSpeaker);
	}

	public static void setMicMute(boolean isMicMute) {
		SipManager.getInstance().setMicMute(isMicMute);
	}

	/**
	 * 通过 SIP 发送消息
	 */
	public static int sendMessage(String msgType, String body, String receiverId) {
		return SipManager.getInstance().sendMessage(body, receiverId);
	}

	/**
	 * 按 IM 设置由云信和/或 SIP 发送消息
	 */
	public static int sendMessageByType(String messageType, String body, String receiverId) {
		return SipManager.getInstance().sendMessageByType(messageType, body, receiverId);
	}

	/**
	 * 消息发送结果回调（SIP 与云信两条线路），null 为取消
	 */
	public static void setMessageCallback(RecevierMessageInterface face) {
		SipManager.getInstance().setMessageCallBack(face);
		MSAppCommon.getInstance().setMessageCallBack(face);
	}
}
