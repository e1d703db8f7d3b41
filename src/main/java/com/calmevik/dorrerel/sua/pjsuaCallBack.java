package com.calmevik.dorrerel.sua;

/**
 * Stands in for the callback interface of the native "sua" library (pjsua): the library calls
 * these on its own threads, through the object given to the sua wrapper's Init (its field cb). Here the library
 * does not load, so nothing calls them; SipManager implements them all.
 * Every method returns whether the event was consumed; SipManager always returns false.
 */
public interface pjsuaCallBack {

	/**
	 * 注册状态：SIP 响应码，200 注册成功，401 认证失败，其他为失败（换服务器）
	 */
	boolean onRegisterStateNotify(int code);

	/**
	 * 来电
	 * @param fromUser    主叫用户 id
	 * @param caller_name 主叫名称
	 * @param callId      本次通话 id
	 * @param usersNames  参与者
	 * @param calltype    通话类型（CallTypeEnum 的值）
	 */
	boolean onIncomingCallNotify(String fromUser, String caller_name, String callId, String usersNames, String calltype);

	/**
	 * 通话状态：CALL_STATE_*（9 通话建立，10 结束，61 继续等待 …）
	 */
	boolean onCallStateNotify(int state, String status_text);

	/**
	 * 通话中的网络质量
	 */
	boolean onNetStateReportDuringCall(int code);

	/**
	 * 通话中 WiFi 与移动网络收发的字节数
	 */
	boolean onCallNetworkDataSendAndReceive(int WiFiBytes, int WWANBytes);

	/**
	 * 库的日志
	 */
	boolean onLog(int level, String str);

	/**
	 * 通话码率
	 */
	boolean onCallBpsNotify(float fBps);

	/**
	 * 正在说话的用户 id
	 */
	boolean onTalkingID(String ID);

	/**
	 * 收到 SIP MESSAGE
	 */
	boolean onMessageRecieved(String from, String to, String body, String time);

	/**
	 * makeCall 的异步结果
	 */
	boolean onMakecallReturn(int code);

	/**
	 * 发出的 SIP MESSAGE 的结果；mtime 为服务器返回的内容（Base64）
	 */
	boolean onMessageStatus(String callId, String userId, String text, int id, int status, String mtime);
}
