/*
 * Routes broadcasts from the call and SIP-message layer by matching the intent action against
 * BoardCastContacts constants. Call login, incoming call, network state, call state and timeout
 * events go to BoardCastManager or CallBiz. Offline and sent-message results go to
 * PushMessageReceiver, and the remaining actions are only logged.
 */
package com.obdario.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.callclient.biz.CallBiz;
import com.obdario.chat.utils.MessageLogUtils;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

public class AppCommonReceiver extends BroadcastReceiver {
    public static final String TAG = "AppCommonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Each comparison calls equals on the constant, so a null action matches no branch and the
        // broadcast is ignored.
        String action = intent.getAction();

        if (BoardCastContacts.CALL_LOGIN_WEB_WEIHUAJAR_ACTION.equals(action)) {//通知登录, PJSIP登录成功回调
            BoardCastManager.loginWeb();
        } else if (BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION.equals(action)) {//呼入电话
            AppLogs.printLog("pjsua", "PJ回调收到BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION");
            //来电,判断是被叫与通话类型并处理
            String userid = intent.getStringExtra("callerID");
            // The extra "callerID" is held in userid and "incomingCallId" in callerID; keep this
            // mapping when changing the receiverCalled call.
            String userNumber = intent.getStringExtra("userNumber");
            String callerID = intent.getStringExtra("incomingCallId");
            String callerType = intent.getStringExtra("callType");
            AppLogs.printLog("pjsua", "收到来电:" + userid + "电话号码：" + userNumber);
            // An empty call id is only reported through BuglyHelper, and the call is still handed
            // to CallBiz.
            if (StringUtils.isEmpty(callerID)) {
                BuglyHelper.postBusinessLogException("CallID为空跟踪记录", "CALL_COMMING_WEIHUAJAR_ACTION callerID为空");
            }
            CallBiz.receiverCalled(userid, callerID, callerType);
        } else if (BoardCastContacts.CALL_NET_STATE_WEIHUAJAR_ACTION.equals(action)) {
            //通话中的网络状态监听
            int netState = intent.getIntExtra("netState", 5);
            // The state falls back to 5 when the extra is absent.
            AppLogs.printLog("pjsua", "通话中的网络状态:" + netState);
            CallBiz.sendNetState(netState);
        } else if (BoardCastContacts.CALL_STATE_WEIHUAJAR_ACTION.equals(action)) {
            // 呼叫登录与呼叫的状态回调
            int callState = intent.getIntExtra("callState", 0);
            AppLogs.printLog("pjsua", "呼叫状态:" + callState);
            // State 10 clears the call notification before CallBiz is told of the state.
            if (10 == callState) {
                NotifyUtil.notificationCallCancel();
            }
            CallBiz.sendCallState(callState);
        } else if (BoardCastContacts.CALL_TIME_OUT_WEIHUAJAR_ACTION.equals(action)) {
            // 呼叫登录与呼叫超时回调
            AppLogs.printLog("pjsua", "呼叫超时:");
            CallBiz.sendCallTimeOutState();
        } else if (BoardCastContacts.CALLING_START_VOICE_WEIHUAJAR_ACTION.equals(action)) {
            //判断麦克风是否被抢
            AppLogs.printLog("pjsua", "麦克风被禁：");
        } else if (BoardCastContacts.RECEIVE_BYTES_VIA_WWAN_WEIHUAJAR_ACTION.equals(action)) {
            //Bytes
            Integer bytes = intent.getIntExtra("bytes", 0);
            // The byte count is only logged and not passed on.
            AppLogs.printLog("pjsua", "通话一次消耗的移动流量:" + bytes);
        } else if (BoardCastContacts.SIP_MESSAGE_WEIHUAJAR_ACTION.equals(action)) {//离线消息
            AppLogs.printLog(TAG, "线程:" + ActivityUtils.isInMainThread());
            // The login token is read from shared preferences on every offline message.
            String token = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token");
            // Every offline message is logged with the token before the login check.
            MessageLogUtils.appCommonReceiver(intent, token);
            // Before login, with no token stored, the message is only logged and never reaches
            // PushMessageReceiver.
            if (!StringUtil.stringEmpty(token)) {//登陆后
                PushMessageReceiver.getInstance().onReceive(context, intent);
            }
        } else if (BoardCastContacts.SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION.equals(action)) {//发送消息的结果
            String call_id = intent.getStringExtra("call_id");
            String to = intent.getStringExtra("to");
            String body = intent.getStringExtra("body");
            // Status defaults to -1 and scode to 0 when the extras are absent.
            int status = intent.getIntExtra("status", -1);
            int scode = intent.getIntExtra("scode", 0);
            intent.getStringExtra("resbody");
            AppLogs.printLog("pjsua", "call_id:" + call_id);
            AppLogs.printLog("pjsua", "to:" + to);
            AppLogs.printLog("pjsua", "body:" + body);
            AppLogs.printLog("pjsua", "status:" + status);
            AppLogs.printLog("pjsua", "scode:" + scode);
            // Unlike offline messages, send results are forwarded regardless of the login token.
            PushMessageReceiver.getInstance().onReceive(context, intent);
        }
    }
}
