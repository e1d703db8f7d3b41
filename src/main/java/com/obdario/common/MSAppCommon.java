/*
 * Bridges the IM SDK's event streams into the app. A lazily created singleton registers three
 * observers once per process: delivery status of sent messages, incoming messages, and login or
 * connection state. Status updates and incoming messages are repackaged as Intents and handed to
 * PushMessageReceiver on the main thread. Status updates also go to an optional
 * RecevierMessageInterface callback. Connection changes are posted as event-bus MessageEvents. The
 * class also carries static helpers for the upgrade check and the send-sound preference.
 */
package com.obdario.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.im.service.ObserverMessage;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class MSAppCommon {
	public static final String TAG = "MSAppCommon";

	private Context context;

	private RecevierMessageInterface messageInterface;

	/**
	 * 唯一实例访问
	 */
	private static volatile MSAppCommon msAppCommon;

	/**
	 * Double-checked locking on a volatile field ensures that only one instance is created even if
	 * several threads call this at once.
	 */
	public static MSAppCommon getInstance() {
		if (msAppCommon == null) {
			synchronized (MSAppCommon.class) {
				if (msAppCommon == null) {
					msAppCommon = new MSAppCommon();
				}
			}
		}
		return msAppCommon;
	}

	public Context getContext() {
		return this.context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 检查更新
	 */
	public static void checkNewApk() {
		// 向服务器获取最新版本号。
		HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.RequestHelpInfo();
		// The body is parsed only when the request succeeded with HTTP 200 and errno is 0. A
		// missing errno or any other value is silently ignored, and malformed JSON is caught and
		// printed.
		if (ri.RequestStatus&& ri.ServerStatusCode==200) {
			try {
				JSONObject jsonObj = new JSONObject(ri.ServerCallBackInfo);
				if(jsonObj.has("errno")){
					int errno=jsonObj.getInt("errno");
					if(errno==0){
						new ParseJsonData().parseUpgrageJson(ri.ServerCallBackInfo);
						BoardCastManager.showUpdateNotice(true);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断发送消息声音是否开启
	 */
	public static boolean audioPlayIsCheck(){
		// Returns true only for the exact value "1". The default "0" means sound stays off until
		// the setting is stored.
		String value= AppData.getStringData("check_signsound","0");
		return StringUtils.isNotEmpty(value)&&"1".equals(value);
	}

	/**
	 * Only one listener is held; a new call replaces the previous one.
	 */
	public void setMessageCallBack(RecevierMessageInterface messageInterface) {
		this.messageInterface=messageInterface;
	}


	/**
	 * 监听IM
	 */
	public void initObserverIM() {

		// The global flag prevents repeated calls from registering duplicate observers. It is set
		// only after all three are registered.
		if(ApplicationBase.hasObserverIm){
			return;
		}

		//初始化监听
		RensaVioIMManager.getInstance().onMessageStatus(new ObserverMessage<ObdaRioSipStatus>() {
			@Override
			public void onEvent(ObdaRioSipStatus obdaRioSipMessage) {

				if (obdaRioSipMessage == null) {
					RensaVioLog.e(TAG,"收到消息状态,null");
					return;
				}

				parseMessageStatus(obdaRioSipMessage);

			}
		});

		RensaVioIMManager.getInstance().onMessageReceive(new ObserverMessage<ObdaRioSipMessage>() {
			@Override
			public void onEvent(ObdaRioSipMessage obdaRioSipMessage) {
				RensaVioLog.e(TAG,"收到消息");
				if (obdaRioSipMessage == null) {
					return;
				}

				// The recipient is overwritten with the current user's id before the message is
				// forwarded.
				obdaRioSipMessage.setTo(MSConfig.getInstance().getObdarioUserId());

				Intent intent = new Intent(BoardCastContacts.SIP_MESSAGE_WEIHUAJAR_ACTION);
				intent.putExtra("sipMessage", obdaRioSipMessage.getBody());
				intent.putExtra("from", obdaRioSipMessage.getFrom());
				intent.putExtra("to", obdaRioSipMessage.getTo());
				intent.putExtra("time", obdaRioSipMessage.getTimestr());
				RensaVioLog.e(TAG,"收到消息内容:"+obdaRioSipMessage.toJson(false));
				switchThread(intent);

			}
		});

		RensaVioIMManager.getInstance().onUserStatus(new ObserverMessage<ObdaRioUserStatus>() {
			@Override
			public void onEvent(ObdaRioUserStatus obdaRioUserStatus) {

				if (obdaRioUserStatus == null) {
					return;
				}

				// Status 2 (disconnected) and 6 (logged in) are both posted under the same event
				// name, with the code as payload. Status 11 is only logged, 7 is logged and
				// possibly reported, and any other code is ignored.
				if (obdaRioUserStatus.getStatus() == 2) {
					RensaVioLog.e(TAG,"IM 网络连接断开");
					MessageEvent<Integer> eventMessage = new MessageEvent<Integer>("im_EVENT_CODE_CHAT_001", 2);
					EventMsgManager.getInstance().sendEvent(eventMessage);
				} else if (obdaRioUserStatus.getStatus() == 6) {//登录成功
					RensaVioLog.e(TAG,"IM 登录成功");
					RensaVioIMManager.getInstance().refreshMuteTeamConfig();
					MessageEvent<Integer> eventMessage = new MessageEvent<Integer>("im_EVENT_CODE_CHAT_001", 6);
					EventMsgManager.getInstance().sendEvent(eventMessage);
				}else if(obdaRioUserStatus.getStatus()==11){// 密码错误，token失效，需要重新登录获取token
					RensaVioLog.e(TAG,"IM 密码错误，token失效，需要重新登录获取token");

				}else if(obdaRioUserStatus.getStatus() == 7){
					RensaVioLog.e(TAG,"IM 自动登录失败");
					// The failure is reported to the crash service only when the IM manager has
					// push logging enabled.
					if(RensaVioIMManager.getInstance().enablePushLog()){
						BuglyHelper.postBusinessLogException("云信登录","ObdaRioUserStatus-im_type:"+RensaVioIMManager.getInstance().getInfoString()+",自动登录失败");
					}
				}
			}
		});

		ApplicationBase.hasObserverIm = true;
	}


	/**
	 * 消息状态处理
	 */
	private void parseMessageStatus(ObdaRioSipStatus obdaRioSipMessage){

		// The response body is Base64-decoded and written back, so both the callback and the
		// Intent receive the decoded text.
		if (!StringUtil.stringEmpty(obdaRioSipMessage.getResbody())) {
			String resBodyStr = Base64.decodeStr(obdaRioSipMessage.getResbody(), 2);
			obdaRioSipMessage.setResbody(resBodyStr);
		}

		// The direct callback runs before the Intent is dispatched.
		if (messageInterface != null) {
			messageInterface.getMessgeContact(obdaRioSipMessage.getCall_id(), obdaRioSipMessage.getTo(), obdaRioSipMessage.getBody(), obdaRioSipMessage.getStatus(), obdaRioSipMessage.getScode(), obdaRioSipMessage.getResbody());
		}
		RensaVioLog.e(TAG,"收到消息状态："+obdaRioSipMessage.toJsonStr());
		Intent intent = new Intent(BoardCastContacts.SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION);
		intent.putExtra("call_id", obdaRioSipMessage.getCall_id());
		intent.putExtra("to", obdaRioSipMessage.getTo());
		intent.putExtra("body", obdaRioSipMessage.getBody());
		intent.putExtra("status", obdaRioSipMessage.getStatus());
		intent.putExtra("scode", obdaRioSipMessage.getScode());
		intent.putExtra("resbody", obdaRioSipMessage.getResbody());
		intent.putExtra("intimacy", obdaRioSipMessage.getIntimacy());
		switchThread(intent);

	}

	/**
	 * Ensures that PushMessageReceiver.onReceive always runs on the main thread. It posts from
	 * other threads and calls directly on the main one. onReceive is invoked as a plain method,
	 * not through a system broadcast.
	 */
	private void switchThread(final Intent intent){
		//切换线程
		if(Looper.myLooper()!=Looper.getMainLooper()){
			Handler handler=new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					PushMessageReceiver.getInstance().onReceive(ApplicationBase.ctx,intent);
				}
			});
		}else{
			RensaVioLog.d(TAG,"云信IM","主线程，不需要线程切换");
			PushMessageReceiver.getInstance().onReceive(ApplicationBase.ctx,intent);;
		}

	}

}
