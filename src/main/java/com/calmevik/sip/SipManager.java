/*
 * Drives the app's SIP voice and video calling and SIP messaging through a shared Pjsua engine,
 * reached with Constants.getM_pjSipHelper(). initSip starts the engine, applies audio settings,
 * then loads a server list and registers. The pjsuaCallBack field receives engine events and turns
 * them into broadcasts, state flags, server rotation and call timeouts. The static fields hold the
 * current server, its index in sipServerInfos, the login and call flags and the call timer; any
 * thread may read or change them. sendHandler runs retry steps on the main looper, while list
 * fetches run on plain threads.
 */
package com.calmevik.sip;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.MessageLogUtils;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.OkHttpUtil;
import com.dorrerel.contants.Constants;
import com.dorrerel.entity.AudioConfigInfo;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.NetState;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.dorrerel.sua.pjsuaCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipManager {
	/**
	 * Created lazily by getInstance on first use; the null check has no lock.
	 */
	private static SipManager INSTANCE = null; // top layer access instance
	public static String currentCallId = ""; // call id
	public static final String TAG = "SipManager";

	Thread mThread;
	/**
	 * Index into sipServerInfos of the server in use; -1 means none picked yet, so the next pick
	 * is index 0.
	 */
	public static int SERVER_SelectIndex = -1;// 服务器选取
	/**
	 * 1 after a register callback with code 200; -1 otherwise, including after a 401, a failed
	 * register while the network is up, or a logout that returns 0.
	 */
	public static int isLogin = -1;// 是否登录,保存登录成功与否
	public static boolean isLoginSipNow = false;// 记录是否正在登录中
	public static boolean isCalling = false;// 记录正在进行通话,来电的时候会操作这个参数
	/**
	 * Set when the call timer starts; only written here.
	 */
	public static long m_call_startTime;
	/**
	 * Seconds left before an outgoing call times out; the timer counts it down and call state 61
	 * adds to it.
	 */
	public static int M_OUTTIME = 0;

	public static Timer timer;
	public static List<SipServerInfo> sipServerInfos = new ArrayList<SipServerInfo>(); // 提供服务器的地址或IP地址
	public static SipServerInfo serverInfo;

	private final int CHATCODE = 8001;

	RecevierMessageInterface messageInterface;

	public int[] waitNum = new int[] { 10, 20 };

	private Gson mGson = new GsonBuilder().create();

	/**
	 * Preference store for userid, token, PhoneNum and the cached audio settings; loginSip builds
	 * it again if it is null.
	 */
	SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);

	private SipManager() {

	}

	public static SipManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SipManager();
		}
		return INSTANCE;
	}

	/**
	 * Returns at once unless SIP is open or a VoIP chat is running; unInit and loginSip use the
	 * same gate. The user agent string passed to Init is account-Android/versionName/model.
	 */
	public void initSip(Pjsua pjsua) {
		if (!RensaVioIMManager.getInstance().sipOpen() && !RensaVioAVChatManager.getInstance().isVoipChating()) {
			return;
		}
		AppLogs.printLog("pjsua", "初始化Sip：");
		RensaVioLog.d(TAG, "SIP登录", "initSip 初始化Sip：");
		boolean ret = false;
		// 初始化sip库对象
		ret = pjsua.Init(ApplicationBase.ctx, // android Context
				back, // PJ回调Handler
				Constants.account + "-" + "Android/" + AppTool.getVersionName() +
						"/" + Build.MODEL, // 软件版本
				"1",
				Constants.PjlogLevel, // log等级
				Constants.openPjFileDebug);

		// 语音适配
		setNewVoiceAdaper();
		// 向服务器取新的适配参数（sys./gkconfig.php），有变化时重设
		new Thread(new Runnable() {
			@Override
			public void run() {
				new GetVoipBiz().getVoiceAdapter();
			}
		}).start();
		// setNetWork and the sipInit flag depend on Init succeeding, but the server list and login
		// steps below run either way.
		if (ret == true) {
			AppLogs.printLog("pjsua", "Pjsua object init OK!");
			RensaVioLog.d(TAG, "SIP登录", "initSip 初始化Sip成功");
			setNetWork();
			RensaVioIMManager.sipInit = true;
		} else {
			RensaVioLog.d(TAG, "SIP登录", "initSip 初始化Sip失败");
		}

		// Time of the last full network fetch of the server list, in milliseconds; 0 when never
		// stored.
		long expires = SharePreferenceHelper.getInstance().getLongValue("login_KEY_SIP_EXPIRATION_TIME", 0L);
		// Three days is 259,200,000 ms. With the default 0 the difference is always larger, so a
		// fresh install fetches from the network and stores the current time.
		if (System.currentTimeMillis() - expires > 3 * 24 * 60 * 60 * 1000) {
			SharePreferenceHelper.getInstance().setValue("login_KEY_SIP_EXPIRATION_TIME", System.currentTimeMillis());
			// getServerIp picks a server and posts the login itself; the else branch picks from
			// the local list and logs in on the same worker thread.
			getServerIp(1);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					getServerIpList(1);
					loginSip();
				}
			}).start();
		}
	}

	// 获取对象
	public Pjsua getPjSipHelper() {
		return Constants.getM_pjSipHelper();
	}

	/*
	 * 回调方法
	 */
	pjsuaCallBack back = new pjsuaCallBack() {
		@Override
		public boolean onRegisterStateNotify(int code) {
			// A register result of any kind ends the in-progress login that loginSip started.
			isLoginSipNow = false;
			AppLogs.printLog(TAG, "回调onRegisterStateNotify():" + code);
			Intent intent = new Intent(BoardCastContacts.LOGIN_SIP_STATE);
			intent.putExtra("state", code);
			ApplicationBase.ctx.sendBroadcast(intent);

			switch (code) {
			case 200:
				isLogin = 1;
				break;
			case 401:
				isLogin = -1;
				// mThread acts as a guard, so repeated 401s within the 5 second wait start only
				// one delayed sipLoginWeb call; it is cleared once that call returns.
				if (mThread == null) {
					mThread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(5 * 1000);
							} catch (InterruptedException e) {

							}
							BoardCastManager.sipLoginWeb();
							mThread = null;
						}
					});
					mThread.start();
				}
				break;
			default:
				// A failed register moves on to the next server only while a network is up; with
				// no network isLogin is left as it was.
				if (NetState.checkNetConnection()) {
					isLogin = -1;
					selectServerIp();
				}
				break;
			}
			return false;
		}

		@Override
		public boolean onIncomingCallNotify(String fromUser, String caller_name, String callId, String usersNames, String calltype) {
			AppLogs.printLog(TAG, "PJ回调onIncomingCallNotify(),incomingCallId:" + callId);
			return onIncomingCallNotifyState(true, fromUser, caller_name, callId, usersNames, calltype);
		}

		@Override
		public boolean onCallStateNotify(int state, String status_text) {
			AppLogs.printLog(TAG, "PJ回调onCallStateNotify():" + state);
			return onCallNotifyState(state, status_text);
		}

		@Override
		public boolean onNetStateReportDuringCall(int code) {
			AppLogs.printLog(TAG, "PJ回调onNetStateReportDuringCall():" + code);
			BoardCastManager.callingNetState(code);
			return false;
		}

		@Override
		public boolean onCallNetworkDataSendAndReceive(int WiFiBytes, int WWANBytes) {
			// Only the WWAN byte count is passed on; the WiFi count is dropped.
			BoardCastManager.sendBytesViaWWAN(WWANBytes);
			return false;
		}

		@Override
		public boolean onLog(int level, String str) {
			return false;
		}

		@Override
		public boolean onCallBpsNotify(float fBps) {
			return false;
		}

		@Override
		public boolean onTalkingID(String ID) {
			return false;
		}

		@Override
		public boolean onMessageRecieved(String from, String to, String body, String time) {
			if (RensaVioConfig.DEBUG) {
				RensaVioLog.d(TAG, "SipIM消息", "onMessageRecieved:from:" + from + ",to:" + to + ",\n" + "messageBody:" + body + "\n,timestr:" + time);
			}
			if (RensaVioIMManager.getInstance().enableReceiveMessageBySip()) {
				MessageLogUtils.onMessageRecieved(body, from, to, time);
				RensaVioLog.d(TAG, "SIP登录", "onMessageRecieved");
				// The message goes as an intent to PushMessageReceiver on the main thread; if that
				// throws, it falls back to a direct BoardCastManager call and reports the error.
				try {
					Intent intent = new Intent(BoardCastContacts.SIP_MESSAGE_WEIHUAJAR_ACTION);
					intent.putExtra("sipMessage", body);
					intent.putExtra("from", from);
					intent.putExtra("to", to);
					intent.putExtra("time", time);
					switchThread(intent);
				} catch (Exception e) {
					BoardCastManager.getSipMessage(body, from, to, time);
					BuglyHelper.postBusinessLogException("线程切换异常？switchThread");
				}
			}
			return false;
		}

		@Override
		public boolean onMakecallReturn(int code) {
			return false;
		}

		@Override
		public boolean onMessageStatus(String callId, String userId, String text, int id, int status, String mtime) {
			if (RensaVioConfig.DEBUG) {
				RensaVioLog.d(TAG, "SipIM消息", "onMessageStatus:" + "call_id：" + callId + "，to:" + userId + "\n,body:" + text + ",\nstatus:" + id + ",scode:" + status + ",\nresbody:" + mtime);
			}
			if (RensaVioIMManager.getInstance().enableReceiveMessageBySip()) {
				// The last argument carries the response body as Base64 and is decoded only when
				// not empty, so an empty value is passed on as it is.
				String body = mtime;
				if (!StringUtil.stringEmpty(mtime))
					body = Base64.decodeStr(mtime, 2);
				if (messageInterface != null)
					messageInterface.getMessgeContact(callId, userId, text, id, status, body);
				try {
					Intent intent = new Intent(BoardCastContacts.SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION);
					intent.putExtra("body", text);
					intent.putExtra("resbody", body);
					intent.putExtra("status", id);
					switchThread(intent);
				} catch (Exception e) {
					BoardCastManager.sendMessageState(callId, userId, text, id, status, body);
					BuglyHelper.postBusinessLogException("线程切换异常？switchThread");
				}
			}
			return false;
		}
	};

	/*** 接听电话回调 ***/
	public boolean onIncomingCallNotifyState(boolean isSip, String fromUser, String caller_name, String callId, String usersNames, String calltype) {
		// model is 1 for audio and 2 for video or video-match calls; it picks which AV chat mode
		// to check or set below.
		int model = 1;
		if (CallTypeEnum.VIDEO.getValue().equals(calltype) || CallTypeEnum.VIDEO_MATCH.getValue().equals(calltype)) {
			model = 2;
		}
		/**
		 * isSip = true时为PJ方式
		 */
		boolean isOpenTeeages = SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false);
		// Any of these busy states rejects the call with code 486, and the method returns before
		// isCalling or currentCallId change.
		if (isOpenTeeages || // 青少年模式拒绝来电
				ApplicationBase.isLiving || // 直播中
				ApplicationBase.isSeeing || // 视频中单聊流程
				CommonUtils.checkInVideoCalling(true) || // 视频通话中弹窗
				ApplicationBase.isGaming || // 游戏中
				CommonUtils.checkInAudioCalling(true) || // 游戏模块语音中
				ApplicationBase.isGameMatching // 游戏模块匹配中
		) {
			// An engine call that comes in while the AV chat manager reports a chat is rejected
			// through this class's engine; a non-engine call whose mode is not open is hung up
			// instead of answered.
			if (isSip && RensaVioAVChatManager.getInstance().isAVChatting()) {
				getInstance().answerCall(486);
			} else if (!isSip) {
				if (!RensaVioAVChatManager.getInstance().isOpen(model)) {
					RensaVioAVChatManager.getInstance().hangUp(null, false, false);
				} else {
					DorrerelInterface.answerCall(486, model);
				}
			} else {
				DorrerelInterface.answerCall(486, model);
			}
			return false;
		}

		AppLogs.printLog("pjsua", "PJ回调onIncomingCallNotify():" + fromUser + "===" + caller_name);
		isCalling = true;
		RensaVioLog.d(TAG, "缓存callid", "callerID:" + fromUser);
		// An empty call id is reported but still stored and broadcast.
		if (StringUtils.isEmpty(callId)) {
			BuglyHelper.postBusinessLogException("CallID为空跟踪记录", "incomingCallId为空,callerID:" + fromUser);
		}
		currentCallId = callId;
		// Only engine calls reset the AV chat manager's audio or video mode to 0; calls from the
		// other path leave it unchanged.
		if (isSip) {
			if (model == 1) {
				RensaVioAVChatManager.getInstance().setAudioModel(0);
			} else {
				RensaVioAVChatManager.getInstance().setVideoModel(0);
			}
		}
		BoardCastManager.inComingCall(fromUser, caller_name, callId, calltype);
		return false;
	}

	/**
	 * WeiHua切换到主线程处理。
	 */
	private void switchThread(final Intent intent) {
		// Off the main thread the intent is posted to the main looper and handled later. On the
		// main thread it is handled at once, and that case is also reported as an exception log.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					PushMessageReceiver.getInstance().onReceive(ApplicationBase.ctx, intent);
				}
			});
		} else {
			RensaVioLog.d(TAG, "SIP登录", "主线程，不需要线程切换");
			PushMessageReceiver.getInstance().onReceive(ApplicationBase.ctx, intent);
			BuglyHelper.postBusinessLogException("IM", "主线程，不需要线程切换");
		}
	}

	/*** 通话回调 ***/
	public boolean onCallNotifyState(int state, String status_text) {
		// State 9 is the only state that keeps isCalling set; every other state clears it.
		if (state != 9) {// 只要不在通话的状态状态，下面都的该设置通话标志为false
			isCalling = false;
		}
		// State 61 adds 15 seconds to the running countdown, for example 5 left becomes 20; any
		// other state cancels the timer.
		if (state == 61) {
			M_OUTTIME += 15;
		} else {
			CancelTimer();
		}
		BoardCastManager.callingState(state);
		return false;
	}

	/**
	 * 获取SIP日志
	 */
	public StringBuffer sb = new StringBuffer();

	public String getLog() {
		synchronized (sb) {
			return sb.toString();
		}
	}

	/**
	 * 添加SIP日志
	 */
	public void addLog(String str) {
		synchronized (sb) {
			// Each entry is written as "send->" plus the text and a CRLF.
			sb.append("send->").append(str).append("\r\n");
		}
	}

	/**
	 * 清空SIP日志
	 */
	public void clearLog() {
		synchronized (sb) {
			sb.delete(0, sb.length());
		}
	}

	/*** 登录 ***/
	public void loginSip() {
		if (!RensaVioIMManager.getInstance().sipOpen() && !RensaVioAVChatManager.getInstance().isVoipChating()) {
			return;
		}
		// The flag is set before the server and credential checks, and the register callback
		// clears it.
		isLoginSipNow = true;
		int ret;
		if (serverInfo == null){
			return;
		}
		// 获取sip服务器地址，服务器端口，用户ID，用户认证KEY

		if (help == null) {
			if (ApplicationBase.ctx == null) {
				return;
			}
			help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		}
		// Login needs a stored userid and token and a server with IP and port; if any of them is
		// empty the method does nothing more.
		if (!StringUtil.stringEmpty(help.getStringValue("userid")) && !StringUtil.stringEmpty(help.getStringValue("token"))
				&& !StringUtil.stringEmpty(serverInfo.getSipIp()) && !StringUtil.stringEmpty(serverInfo.getSipPort())) {
			String logString = "userid::" + help.getStringValue("userid") + "  token::" + help.getStringValue("token") + "  SipIp::"
					+ serverInfo.getSipIp() + "  SipPort::" + serverInfo.getSipPort() + "  phoneNum::" + help.getStringValue("PhoneNum");

			// Any old user is removed quietly before the new login, and the server goes to the
			// engine as "ip:port".
			deleteUser();
			ret = getPjSipHelper().userLogin(help.getStringValue("userid"), help.getStringValue("token"), serverInfo.getSipIp() + ":" + serverInfo.getSipPort(),
					help.getStringValue("PhoneNum"));
			// Return codes other than these four are not logged.
			switch (ret) {
			case 0:
				AppLogs.printLog("pjsua", "登陆成功:\r\n");
				RensaVioLog.d(TAG, "SIP登录", "登陆成功");
				break;

			case -10:
				AppLogs.printLog("pjsua", "重复调用userLogin：\r\n");
				RensaVioLog.d(TAG, "SIP登录", "重复调用userLogin");
				break;
			case -2:
				AppLogs.printLog("pjsua", "参数错误：\r\n");
				RensaVioLog.d(TAG, "SIP登录", "参数非法");
				break;
			case -3:
				AppLogs.printLog("pjsua", "PJSUA对象尚未初始化:\r\n");
				RensaVioLog.d(TAG, "SIP登录", "PJSUA对象尚未初始化");
				break;
			}
		}
	}

	/**
	 * Stores the credentials loginSip reads, then clears the shared OkHttp client and calls
	 * getIntance again.
	 */
	public void setUserInfo(String phoneNum, String token, String userid) {
		com.obdario.control.tools.AppLogs.PrintLog("Dev", "---setUserInfo--" + userid);
		help.setStringValue("userid", userid);
		help.setStringValue("PhoneNum", phoneNum);
		help.setStringValue("token", token);
		OkHttpUtil.setmOkHttpClient(null);
		OkHttpUtil.getIntance();
	}

	/*** 注销 ***/
	public void logoutSip() {
		int ret = getPjSipHelper().userLogout();
		// Only a return of 0 clears isLogin; -3 logs the same text but leaves the flag as it was.
		switch (ret) {
		case 0:
			isLogin = -1;
			AppLogs.printLog("pjsua", "注销成功：\r\n");
			break;
		case -3:
			AppLogs.printLog("pjsua", "注销成功：\r\n");
			break;
		}
	}

	/**
	 * 是否登录
	 */
	public boolean isLogin() {
		return isLogin == 1 ? true : false;
	}

	/**
	 * sip反初始化
	 */
	public void unInit() {
		AppLogs.printLog("pjsua", "PJ反初始化:");
		RensaVioLog.d(TAG, "SIP登录", "unInit 反初始化方法调用");
		if (!RensaVioIMManager.getInstance().sipOpen() && !RensaVioAVChatManager.getInstance().isVoipChating()) {
			return;
		}
		getPjSipHelper().Uninit();

		RensaVioIMManager.sipInit = false;
	}

	/**
	 * Copies one device entry of the asset file into the shared audio config. The two stream-type
	 * keys have their own try block, so they still apply when an earlier key is missing. For
	 * example, without insideRecordExtraAmp every setter before it has already run, the rest of
	 * the first block is skipped, and the stream types are still set.
	 */
	void SetAudioConfigByJsonObject(JSONObject obj) {
		try {
			MyAudioMng.audioConfig.setAudioRecordSampleRate(obj.getInt("audioRecordSampleRate"));
			MyAudioMng.audioConfig.setAudioPlaySampleRate(obj.getInt("audioPlaySampleRate"));
			MyAudioMng.audioConfig.setSpeakAudioModeConfType(obj.getInt("speakAudioModeConfType"));
			MyAudioMng.audioConfig.setSpeakAudioRoute(obj.getInt("speakAudioRoute"));
			MyAudioMng.audioConfig.setSpeakEnabledAEC(obj.getInt("speakEnabledAEC"));
			MyAudioMng.audioConfig.setSpeakAECTailLen(obj.getInt("speakAECTailLen"));
			MyAudioMng.audioConfig.setSpeakEnablePlayAgc(obj.getInt("speakEnablePlayAgc"));
			MyAudioMng.audioConfig.setSpeakEnableRecordAgc(obj.getInt("speakEnableRecordAgc"));
			MyAudioMng.audioConfig.setSpeakPlayExtraAmp((float) obj.getDouble("speakPlayExtraAmp"));
			MyAudioMng.audioConfig.setSpeakRecordExtraAmp((float) obj.getDouble("speakRecordExtraAmp"));
			MyAudioMng.audioConfig.setInsideAudioModeConfType(obj.getInt("insideAudioModeConfType"));
			MyAudioMng.audioConfig.setInsideAudioRoute(obj.getInt("insideAudioRoute"));
			MyAudioMng.audioConfig.setInsideEnabledAEC(obj.getInt("insideEnabledAEC"));
			MyAudioMng.audioConfig.setInsideAECTailLen(obj.getInt("insideAECTailLen"));
			MyAudioMng.audioConfig.setInsideEnablePlayAgc(obj.getInt("insideEnablePlayAgc"));
			MyAudioMng.audioConfig.setInsideEnableRecordAgc(obj.getInt("insideEnableRecordAgc"));
			MyAudioMng.audioConfig.setInsidePlayExtraAmp((float) obj.getDouble("insidePlayExtraAmp"));
			MyAudioMng.audioConfig.setInsideRecordExtraAmp((float) obj.getDouble("insideRecordExtraAmp"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(obj.getInt("speakAudioPlayStreamType"));
			MyAudioMng.audioConfig.setInsideAudioPlayStreamType(obj.getInt("insideAudioPlayStreamType"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void setNewVoiceAdaper() {
		// Cached settings win; only an empty value or "{}" falls back to the bundled asset.
		String result = help.getStringValue("voice_adapter_new");
		if (StringUtil.stringEmpty(result) || result.equals("{}")) {
			InputStream XmlInput = null;
			try {
				String str = "";
				String productName = AppTool.GetSystemInfo();
				// The asset is a JSON object keyed by device name patterns; each key is used as a
				// case-insensitive regex matched anywhere in the system info string.
				XmlInput = ApplicationBase.ctx.getAssets().open("voiceadaper", AssetManager.ACCESS_STREAMING);
				if (XmlInput != null) {
					str = AppTool.getFileDataString(XmlInput);
					JSONObject obj = new JSONObject(str);
					Iterator it = obj.keys();
					while (it.hasNext()) {
						String key = String.valueOf(it.next());
						String mappingName = "(?i).*" + key + ".*";
						// Every matching key is applied in turn, so a later match overwrites
						// fields an earlier one set. For example, key "abc" matches "XYZ-ABC-1".
						if (productName.matches(mappingName)) {
							JSONObject item = obj.getJSONObject(key);
							SetAudioConfigByJsonObject(item);
						}
					}
					XmlInput.close();
				}
			} catch (Exception e) {
				try {
					if (XmlInput != null)
						XmlInput.close();
				} catch (IOException e1) {
				}
			}
		} else {
			AppLogs.printLog("pjsua", "PJ获取适配方法:" + result);
			try {
				Gson gson = new Gson();
				// Fields p1 to p20 map, in order, onto the same settings as the asset keys, with
				// the two stream types last.
				AudioConfigInfo audioConfigInfo = gson.fromJson(result, AudioConfigInfo.class);
				MyAudioMng.audioConfig.setAudioRecordSampleRate(audioConfigInfo.getP1());
				MyAudioMng.audioConfig.setAudioPlaySampleRate(audioConfigInfo.getP2());
				MyAudioMng.audioConfig.setSpeakAudioModeConfType(audioConfigInfo.getP3());
				MyAudioMng.audioConfig.setSpeakAudioRoute(audioConfigInfo.getP4());
				MyAudioMng.audioConfig.setSpeakEnabledAEC(audioConfigInfo.getP5());
				MyAudioMng.audioConfig.setSpeakAECTailLen(audioConfigInfo.getP6());
				MyAudioMng.audioConfig.setSpeakEnablePlayAgc(audioConfigInfo.getP7());
				MyAudioMng.audioConfig.setSpeakEnableRecordAgc(audioConfigInfo.getP8());
				MyAudioMng.audioConfig.setSpeakPlayExtraAmp(audioConfigInfo.getP9());
				MyAudioMng.audioConfig.setSpeakRecordExtraAmp(audioConfigInfo.getP10());
				MyAudioMng.audioConfig.setInsideAudioModeConfType(audioConfigInfo.getP11());
				MyAudioMng.audioConfig.setInsideAudioRoute(audioConfigInfo.getP12());
				MyAudioMng.audioConfig.setInsideEnabledAEC(audioConfigInfo.getP13());
				MyAudioMng.audioConfig.setInsideAECTailLen(audioConfigInfo.getP14());
				MyAudioMng.audioConfig.setInsideEnablePlayAgc(audioConfigInfo.getP15());
				MyAudioMng.audioConfig.setInsideEnableRecordAgc(audioConfigInfo.getP16());
				MyAudioMng.audioConfig.setInsidePlayExtraAmp(audioConfigInfo.getP17());
				MyAudioMng.audioConfig.setInsideRecordExtraAmp(audioConfigInfo.getP18());
				MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(audioConfigInfo.getP19());
				MyAudioMng.audioConfig.setInsideAudioPlayStreamType(audioConfigInfo.getP20());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Runs on every path, including after a parse error, so the engine always reloads whatever
		// the config now holds.
		Constants.getM_pjSipHelper().ReSetSoundParam();
	}

	/**
	 * 删除用户信息
	 */
	public void deleteUser() {
		AppLogs.printLog("pjsua", "deleteUser()删除用户信息:\r\n");
		RensaVioLog.d(TAG, "SIP登录", "deleteUser()删除用户信息");
		int ret = -13;
		if (getPjSipHelper() != null)
			ret = getPjSipHelper().userDelQuietly();
		AppLogs.printLog("pjsua", "deleteUser()删除用户信息:" + ret + "\r\n");
		switch (ret) {
		case -3:
			RensaVioLog.d(TAG, "SIP登录", "deleteUser()尚未初始化");
			break;
		case 0:
			RensaVioLog.d(TAG, "SIP登录", "deleteUser()删除用户信息 成功");
			break;
		case -13:
			RensaVioLog.d(TAG, "SIP登录", "deleteUser()删除用户信息 删除用户信息失败");
			break;
		case -11:
			RensaVioLog.d(TAG, "SIP登录", "deleteUser()缺少用户信息");
			break;

		}
	}

	/**
	 * 播放环音
	 */
	public void playRingBackVoice(int res_id) {
		getPjSipHelper().playCallNoticeSound(res_id, true);
	}

	/**
	 * 停止播放声音
	 */
	public void stopRingVoice() {
		getPjSipHelper().stopAllCallNoticeSound();
	}

	/**
	 * 网络改变重新发心跳包
	 */
	public void netChange(boolean isIpChange) {
		AppLogs.printLog("pjsua", "netChange()是否网络改变:" + isIpChange + "\r\n");
		RensaVioLog.d(TAG, "SIP登录", "netChange 网络改变，isIpChange：" + isIpChange);
		// A changed IP is passed to the engine with the current call network type.
		if (isIpChange) {
			int res = NetState.checkPhoneCallNetType();
			RensaVioLog.d(TAG, "SIP登录", "netChange NetState.checkPhoneCallNetType()：" + res);
			if (getPjSipHelper() != null)
				getPjSipHelper().onIPChanged(res);
			// Only network type 2 triggers a full uninit and reinit. This is skipped while
			// needInitDorrerel is still true or there is no context.
			if (res == 2) {
				if (AppData.getBooleanData("needInitDorrerel", true) || ApplicationBase.ctx == null) {
					return;
				}
				unInit();
				if (Constants.m_pjSipHelper == null) {
					Constants.m_pjSipHelper = new Pjsua();
				}
				initSip(Constants.m_pjSipHelper);
			}
		} else {
			if (getPjSipHelper() != null)
				getPjSipHelper().checkNetworkConnections(NetState.checkPhoneCallNetType());
		}
	}

	public void setNetWork() {
		AppLogs.printLog("pjsua", "setNetWork()设置网络:\r\n");
		int res = NetState.netWorkChange();
		getPjSipHelper().setNetworkType(res);
	}

	/**
	 * 升级获取IP地址
	 */
	public void getServerIpList(final int type) {
		clearServerList();
		RensaVioLog.d(TAG, "SIP登录", "获取服务器列表getServerIpList");
		if (AppSetting.ThisAppRunOnDebug) {
			AppLogs.printLog("登录固定IP：");
			SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
			String ipKey = help.getStringValue("setIp");
			String portKey = help.getStringValue("setIpPort");
			if (StringUtil.stringEmpty(ipKey) || StringUtil.stringEmpty(portKey)) {
				sipServerInfos = new GetVoipBiz().parseVoipList(type);
				AppLogs.printLog("登录正式IP：");
			} else {
				serverInfo = new SipServerInfo(ipKey, portKey, "tcp", false);
				sipServerInfos.add(serverInfo);
				logoutSip();
				loginSip();
				AppLogs.printLog("登录固定IP成功：");
			}
		} else {
			AppLogs.printLog("登录正式IP：");
			sipServerInfos = new GetVoipBiz().parseVoipList(type);
		}
		int index = SERVER_SelectIndex + 1;
		try {
			// A null or short list leaves serverInfo and the index unchanged.
			if (sipServerInfos != null && sipServerInfos.size() > index && sipServerInfos.get(index) != null) {
				serverInfo = sipServerInfos.get(index);
				SERVER_SelectIndex++;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 当前SIP服务器登录失败，换个服务器
	 */
	public void selectServerIp() {
		if (sipServerInfos == null || sipServerInfos.size() <= 0 ){
			return;
		}

		if (SERVER_SelectIndex >= sipServerInfos.size() - 1) {
			RensaVioLog.d("pjsua", "selectServerIp()重新获取服务器列表:\r\n");
			clearServerList();
			// When the list is used up, the code alternates: first a network fetch after 10
			// seconds, the next time the default list at once, and then the network again.
			if (!isGetIpFromNet) {
				isGetIpFromNet = true;
				sendHandler.sendEmptyMessageDelayed(2, 10000);
			} else {
				isGetIpFromNet = false;
				sendHandler.sendEmptyMessage(3);
			}
		} else {
			int index = SERVER_SelectIndex + 1;
			if (sipServerInfos != null && sipServerInfos.size() > index && sipServerInfos.get(index) != null) {
				serverInfo = sipServerInfos.get(index);
				SERVER_SelectIndex++;
				if (!isLogin()) {
					AppLogs.printLog("pjsua", "selectServerIp()选择下一个服务器重新登录:\r\n");
					sendHandler.sendEmptyMessage(1);
				}
			}
		}
	}

	/**
	 * Toggles which refill selectServerIp uses next when the list is used up.
	 */
	private boolean isGetIpFromNet = false;

	/**
	 * Runs on the main looper. Message 1 logs in on the main thread, 2 starts a network list
	 * fetch, and 3 loads the default list and logs in on a new thread.
	 */
	private Handler sendHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loginSip();
			} else if (msg.what == 2) { // 间隔10s去调一次接口，直到拿到
				getServerIp(1);
			} else if (msg.what == 3) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getDefaultServerIp();
						loginSip();
					}
				}).start();
			}
		}
	};

	private void getDefaultServerIp() {
		// Called after clearServerList has reset the index to -1, so the pick takes entry 0 of the
		// default list.
		sipServerInfos = new GetVoipBiz().getDefaultServerIp(1);
		int index = SERVER_SelectIndex + 1;
		if (sipServerInfos != null && sipServerInfos.size() > index && sipServerInfos.get(index) != null) {
			serverInfo = sipServerInfos.get(index);
			SERVER_SelectIndex++;
		}
	}

	/**
	 * Fetches the list on a new thread; an empty or null result stops there without a login.
	 * Otherwise selectServerIp picks the next entry and posts the login.
	 */
	public void getServerIp(final int type) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				GetVoipBiz biz = new GetVoipBiz();
				sipServerInfos = biz.getVoipList();
				RensaVioLog.d(TAG, "getServerIp()重新请求服务器:\r\n");
				if (sipServerInfos == null || sipServerInfos.size() <= 0) {
					return;
				}
				selectServerIp();
			}
		}).start();
	}

	/**
	 * 清空服务器列表
	 */
	public void clearServerList() {
		// Also resets the index, so the next pick starts at entry 0.
		sipServerInfos.clear();
		SERVER_SelectIndex = -1;
	}

	/**
	 * 拨打电话
	 */
	public int makeCall(String userIds) {
		AppLogs.printLog("pjsua", "makeCall " + userIds);
		int ret = getPjSipHelper().makeCall(userIds, 0);
		AppLogs.printLog("pjsua", "makeCall()拨打电话:" + ret + "\r\n");
		if (ret != 0) {
			getPjSipHelper().playCallNoticeSound("no_connect", false);
		} else {
			BoardCastManager.callingState(1);
			setImTimeOut();
		}
		return ret;
	}

	/**
	 * 拨打电话
	 */
	public int makeCall2(String userIds, String type) {
		AppLogs.printLog("pjsua", "makeCall " + userIds);
		// An empty type becomes "R" and is sent as the Call-Type header,
		// {"hdr_list":[{"Key":"Call-Type","Value":"R"}]}.
		if (StringUtil.stringEmpty((type))) {
			type = "R";
		}
		String call_type = get_js_msg_data1(type);
		int ret = getPjSipHelper().makeCall2(userIds, call_type, 0);
		AppLogs.printLog("pjsua", "makeCall2()拨打电话:" + ret + "\r\n");
		if (ret != 0) {
			getPjSipHelper().playCallNoticeSound("no_connect", false);
		} else {
			BoardCastManager.callingState(1);
			setImTimeOut();
		}
		return ret;
	}

	/**
	 * 拨打视频电话
	 */
	public int makeCallVideo(String userId, String type, int videoModel) {
		AppLogs.printLog("pjsua", "makeCall " + userId);
		String call_type = get_js_msg_data1(StringUtil.stringEmpty(type) ? "R" : type);

		// When the AV chat manager is open for video, the call goes through it instead of the
		// engine and returns 0 without the timeout. userId must then parse as a long.
		if (RensaVioAVChatManager.getInstance().isOpen(2)) {
			RensaVioAVChatManager.getInstance().callOutAVChat(CallTypeEnum.getCallTypeEnum(type), Long.parseLong(userId), null);
			return 0;
		}

		int ret = getPjSipHelper().makeCall2(userId, call_type, videoModel);
		AppLogs.printLog("pjsua", "makeCall()拨打视频电话:" + ret + "\r\n");
		if (ret != 0) {
			getPjSipHelper().playCallNoticeSound("no_connect", false);
		} else {
			BoardCastManager.callingState(1);
			setImTimeOut();
		}
		return ret;
	}

	/**
	 * 结束电话
	 */
	public int endCall() {
		int ret = getPjSipHelper().endCall();
		AppLogs.printLog("pjsua", "endCall()结束通话:" + ret + "\r\n");
		return ret;
	}

	/**
	 * 接听来电
	 */
	public int answerCall(final int code) {
		// Passes the code straight to the engine; 486 is the code onIncomingCallNotifyState uses
		// to refuse.
		AppLogs.printLog("pjsua", "answerCall()结束通话:" + code + "\r\n");
		return getPjSipHelper().answerCall(code);
	}

	/**
	 * 视频来电
	 */
	public int videoAnswerCall(final int code, int model) {
		AppLogs.printLog("pjsua", "answerCall()结束通话:" + code + "\r\n");
		return getPjSipHelper().answerCall(code, model);
	}

	/**
	 * 播放声音
	 */
	public void playCallSound() {
		AppLogs.printLog("pjsua", "playCallSound()30秒超时的时候调用:\r\n");
		getPjSipHelper().playCallNoticeSound("no_connect", false);
	}

	/**
	 * 是否免提
	 */
	public void setSpeakerOn(boolean isSpeaker) {
		AppLogs.printLog("pjsua", "setSpeakerOn()是否打开免提:\r\n");
		getPjSipHelper().setSpeakerOn(isSpeaker);
	}

	/**
	 * 静音
	 */
	public void setMicMute(boolean isMicMute) {
		AppLogs.printLog("pjsua", "setMicMute()是否打开静音:\r\n");
		getPjSipHelper().setMicMute(isMicMute);
	}

	/**
	 * 网络改变重新发心跳包
	 */
	public void checkNetworkConnections(final int type) {
		AppLogs.printLog("pjsua", "进入前台后 发心跳:\r\n");
		getPjSipHelper().checkNetworkConnections(type);
	}

	/**
	 * 进入后台
	 */
	public void backstageSystem() {
		AppLogs.printLog("pjsua", "进入后台调用的backstageSystem()：\r\n");
		getPjSipHelper().appDidEnterBackgroudNotify();
	}

	public void receptionSystem(final int type) {
		AppLogs.printLog("pjsua", "进入前台调用receptionSystem()：\r\n");
		getPjSipHelper().appDidEnterForegroudNotify(type);
	}

	/**
	 * 判断Sip心跳是否在线
	 */
	public boolean checkIsOnLine() {
		return getPjSipHelper().isUserRegistered();
	}

	/**
	 * 发送语音初始化失败广播
	 */
	public void pjSendBoardcast(boolean isOpen) {
		BoardCastManager.initVoiceFail(isOpen);
	}

	/**
	 * Counts down from 30 once a second, starting after one second; calledTimeOut fires on the
	 * tick that takes it below 0, about 31 seconds after the call starts unless call state 61
	 * extends it. A running timer is cancelled first, so only one is active.
	 */
	public void setImTimeOut() {
		M_OUTTIME = 30;
		m_call_startTime = System.currentTimeMillis();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				M_OUTTIME--;
				if (M_OUTTIME < 0) {
					BoardCastManager.calledTimeOut();
					CancelTimer();
				}
			}
		};
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Static so that onCallNotifyState and the timer task can stop the shared timer; errors from
	 * cancel are ignored.
	 */
	public static void CancelTimer() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
		}
	}

	public void systemCall() {
		getPjSipHelper().pauseCall();
	}

	public void systemEndCall() {
		getPjSipHelper().resumeCall();
	}

	/**
	 * The body goes as Base64 with flag 2, and the extra data is {"scode": userid}, or {} when no
	 * userid is stored.
	 */
	public int sendMessage(String body, String userId) {
		byte[] bb = body.getBytes();
		body = Base64.encodeToString(bb, 2);
		return getPjSipHelper().sendMessageEx(body, userId, get_js_msg_data(help.getStringValue("userid")));
	}

	/**
	 * Can send on both channels. The returned value is the SIP result when SIP sending is on, and
	 * 1 when it is off, even if the other channel sent.
	 */
	public int sendMessageByType(String messageType, String body, String userId) {
		if (RensaVioIMManager.getInstance().enableSendMessageByYX()) {
			RensaVioLog.d(TAG, "IM类型", "云信发送");
			int type = -1;
			String sipType = "0";
			boolean enablePush = true;
			boolean enablePersist = true;

			RensaVioMessageExt rensaVioMessageExt = new RensaVioMessageExt();
			if (ApplicationBase.getUserInfo() !=  null) {
				rensaVioMessageExt.pushTitle = ApplicationBase.getUserInfo().getNickname();
			}

			String yxBody = body;
			try{
				// A body that is not JSON skips all parsing; the message is still sent with type
				// -1 and push and persist on.
				JSONObject jsonObject = new JSONObject(yxBody);
				String msgType = jsonObject.optString("MsgType", "");
				type = StringUtils.isNotEmpty(msgType) ? ObdaRioMessageType.getCommonType(msgType) : -1;

				String mType = jsonObject.optString("cmd");
				String msgBody = jsonObject.optString("Message");
				String accostText = jsonObject.optString("accostText");
				// Call state messages carry "1" for audio or "2" for video as sipType and are
				// neither pushed nor stored. Read receipts are stored but not pushed, and a
				// MsgType of "entering" is neither.
				if ("callState".equals(mType)) {
					if (jsonObject.has("data")) {
						String callType = jsonObject.getJSONObject("data").getString("callType");
						if (CallTypeEnum.AUDIO.getValue().equals(callType) || CallTypeEnum.AUDIO_MATCH.getValue().equals(callType)) {
							sipType = "1";
						} else if (CallTypeEnum.VIDEO.getValue().equals(callType) || CallTypeEnum.VIDEO_MATCH.getValue().equals(callType)) {
							sipType = "2";
						}
					}
					enablePush = false;
					enablePersist = false;
				} else if ("ReadMsg".equals(mType)) {
					enablePush = false;
				} else if ("entering".equals(msgType)) {
					enablePush = false;
					enablePersist = false;
				}

				UserExt userExt = null;
				// User data is parsed only for common types 0, 1 and 7, and only for building the
				// push text.
				if ((type == 1 || type == 7 || type == 0) && jsonObject.has("userExt")) {
					userExt = new GsonParse().fromJson(jsonObject.getString("userExt"), UserExt.class);
				}
				if (enablePush) {
					rensaVioMessageExt.pushContent = ChatModuleManager.getInstance().getPushContent(type, msgBody, accostText, userExt);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			rensaVioMessageExt.sipType = sipType;
			rensaVioMessageExt.enablePush = enablePush;
			rensaVioMessageExt.enablePersist = enablePersist;
			// The JSON body is parsed before this encoding and Base64 is applied only afterwards;
			// the SIP branch below encodes the original body separately.
			yxBody = Base64.encodeToString(yxBody.getBytes(), 2);
			RensaVioIMManager.getInstance().sendMessage(yxBody, userId, "", type, rensaVioMessageExt);
		}
		if (RensaVioIMManager.getInstance().enableSendMessageBySip()) {
			RensaVioLog.d(TAG, "IM类型", "sip发送");
			byte[] bb = body.getBytes();
			body = Base64.encodeToString(bb, 2);
			return getPjSipHelper().sendMessageEx(body, userId, get_js_msg_text_data(messageType));
		}else {
			return 1;
		}
	}

	public void setMessageCallBack(RecevierMessageInterface face) {
		messageInterface = face;
	}

	/**
	 * Returns {} when scode is empty, otherwise {"scode": scode}.
	 */
	private String get_js_msg_data(String scode) {
		JSONObject msg_obj = new JSONObject();
		if (!StringUtil.stringEmpty(scode)) {
			try {
				msg_obj.put("scode", scode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg_obj.toString();
	}

	/**
	 * Wraps the type as one Call-Type header in hdr_list; returns null if a JSONException occurs.
	 */
	private String get_js_msg_data1(String type) {
		String js_msg_data = null;
		JSONObject msg_obj = null;
		JSONArray hdrl_obj = null;
		JSONObject hdr_obj = null;

		try {
			msg_obj = new JSONObject();
			hdrl_obj = new JSONArray();
			hdr_obj = new JSONObject();

			hdr_obj.put("Key", "Call-Type");
			hdr_obj.put("Value", type);
			hdrl_obj.put(hdr_obj);
			msg_obj.put("hdr_list", hdrl_obj);

			js_msg_data = msg_obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js_msg_data;
	}

	/**
	 * Same shape as get_js_msg_data1 but with the Message-Type header.
	 */
	private String get_js_msg_text_data(String messageType) {
		String js_msg_data = null;
		JSONObject msg_obj = null;
		JSONArray hdrl_obj = null;
		JSONObject hdr_obj = null;

		try {
			msg_obj = new JSONObject();
			hdrl_obj = new JSONArray();
			hdr_obj = new JSONObject();

			hdr_obj.put("Key", "Message-Type");
			hdr_obj.put("Value", messageType);
			hdrl_obj.put(hdr_obj);
			msg_obj.put("hdr_list", hdrl_obj);

			js_msg_data = msg_obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js_msg_data;
	}

	/**
	 * Returns without sending unless the user, their family and its message room id are all
	 * present. Otherwise it sends a type 13 "join_room" message to "roomchat_" plus room id, "_"
	 * and user id.
	 */
	private void sendJoinFamilyRoom() {
		if (ApplicationBase.getUserInfo() == null || ApplicationBase.getUserInfo().getFamily() == null || StringUtil.stringEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
			return;
		}
		ChatMessage chatMessage = ChatMessageManager.createMessage(ApplicationBase.getUserInfo().getUserid(), ApplicationBase.getUserInfo().getFamily().getMessageroomid(),
				ApplicationBase.getUserInfo().getNickname(), "", "", 13, "", 0, 0, "send");
		ChatMessageManager.sendMessage("join_room", ChatMessageManager.createJoinChatRoomMessageTextJson(chatMessage, "", "", "", "", "", null),
				"roomchat_" + ApplicationBase.getUserInfo().getFamily().getMessageroomid() + "_" + ApplicationBase.getUserInfo().getUserid());
	}
}
