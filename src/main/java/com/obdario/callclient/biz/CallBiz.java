/*
 * Drives call-related screens and broadcasts through the application context. Outgoing calls open
 * a chat or audio screen with the target user in the intent. receiverCalled handles an incoming
 * call in three steps: it drops a callId already recorded, brings the launcher activity forward
 * when no notification is needed, and then picks a screen from the call type, the match state and
 * whether beauty resources must download. Each chosen intent is shown as a floating call window,
 * posted as a notification when needNotification() holds, or started directly. The send methods
 * broadcast call state, network quality and timeout for other components.
 */
package com.obdario.callclient.biz;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.rensavio.android.data.db.table.dao.MessageIdDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.manager.MessageFloatingManager;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.dao.MessageDao;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.service.IICallService;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AppStartPager;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

public class CallBiz {

    public final static String TAG = "CallBiz";
    /**
     * These are intent-extra keys shared with callers. CALLING_STATE and CALLED_NET_STATE are also
     * the extra names used by the broadcasts at the end of this class.
     */
    public final static String CALLING_TYPE = "callType";
    public final static String CALL_USERINFO = "userinfo";
    public final static String CALLED_USERID = "called_userid";
    public final static String CALLED_CALLID = "called_callid";
    //发送电话状态
    public final static String CALLING_STATE = "calling_state";
    //发送电话网络质量
    public final static String CALLED_NET_STATE = "calling_net_state";

    /**
     * Opens NewChatActivity for an outgoing call. FLAG_ACTIVITY_NEW_TASK is required because the
     * start comes from the application context rather than an activity.
     */
    public static void startCalling(UserInfo userInfo) {
        ApplicationBase.ctx.startActivity(new Intent(ApplicationBase.ctx, NewChatActivity.class).putExtra("userid", userInfo.getUserid())
                .putExtra("callout", true).putExtra("fromOut", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    /**
     * Same as startCalling(UserInfo), but marks the call as video and leaves out the fromOut
     * extra.
     */
    public static void startCallingForVideo(UserInfo userInfo) {
        ApplicationBase.ctx.startActivity(new Intent(ApplicationBase.ctx, NewChatActivity.class).putExtra("userid", userInfo.getUserid())
                .putExtra("callout", true).putExtra("video", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 女神接男神匹配方法，跳转匹配界面
     *
     * @param userInfo
     * @param videofrom
     */
    public static void startCalling(UserInfo userInfo, boolean videofrom) {

        // Builds the AudioChatActivity intent first, then starts the call on one of two back ends,
        // and only then opens the screen. The call request is therefore issued before the UI
        // appears.
        Intent intent = new Intent(ApplicationBase.ctx, AudioChatActivity.class);
        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
        intentBean.setUserid(userInfo.getUserid());
        intentBean.setAvatar(userInfo.getAvatar());
        intentBean.setNickname(userInfo.getNickname());
        intentBean.setVoip_switch(userInfo.getVoip_switch());
        intentBean.setCallOut(true);
        intentBean.setFromMatch(true);
        intent.putExtra("intentBean", intentBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // isOpen(1) selects the RensaVioAVChatManager path, which needs a numeric user id because
        // it is parsed with Long.parseLong. Otherwise DorrerelInterface.startMatch is called with
        // an empty second argument.
        if (RensaVioAVChatManager.getInstance().isOpen(1)) {
            RensaVioAVChatManager.getInstance().callOutAVChat(CallTypeEnum.AUDIO_MATCH, Long.parseLong(userInfo.getUserid()), null);
        } else {//弯刀匹配开始
            DorrerelInterface.startMatch(userInfo.getUserid(), "");
        }
        ApplicationBase.ctx.startActivity(intent);
    }

    //来电是否自动接听【true 自动， false 手动】
    public static boolean getchatMode() {
        // Auto-answer holds only when chat_mode is exactly "auto"; an empty or missing value means
        // manual.
        String chat_mode = AppData.getStringData("chat_mode", "");

        return !StringUtil.stringEmpty(chat_mode) && chat_mode.equals("auto");
    }

    //收到来电，拉起接听界面或发通知
    public static void receiverCalled(String userid, String callId, String callType) {
        AppLogs.PrintLog("Ryan", "callType==" + callType);
        // Any stored value other than "0" switches duplicate detection from the per-user
        // MessageDao to MessageIdDBDao. Either way, a callId already seen ends the method, and a
        // new one is recorded so a repeat delivery of the same call is ignored.
        String CheckNewMessageId = SharePreferenceHelper.getInstance().getStringValue("common_KEY_CHECK_NEW_MESSAGE_ID", "0");
        if (!"0".equals(CheckNewMessageId)) {
            if (checkNewMessageId(callId)) return;
        } else {
            if (checkMessageID(callId)) return;
        }

        boolean isMatch = false;
        // Only the AUDIO_MATCH and VIDEO_MATCH values mark a match call. Any other type, empty or
        // null included, is handled as a regular call below.
        if(!StringUtil.stringEmpty(callType) && (CallTypeEnum.AUDIO_MATCH.getValue().equals(callType) || CallTypeEnum.VIDEO_MATCH.getValue().equals(callType)))//匹配的通知
        {
            isMatch = true;
        }
        // When no notification is needed, the launcher activity is started first, so the app's
        // task comes forward before the call screen is started below.
        if (!needNotification()) {
            ComponentName comp = new ComponentName(ApplicationBase.ctx.getPackageName(), AppStartPager.class.getName());
            Intent intent2 = new Intent(Intent.ACTION_MAIN).setComponent(comp);
            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ApplicationBase.ctx.startActivity(intent2);
        }

        if (!isMatch) {//不是匹配发起的通知
            //响应接听
            if ("video".equals(callType)) {
                boolean screenOn = AppTool.wakeUpAndUnlock("obdario:tag_" + RTCStreamingActivity.class.getName());
                if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
                    if (screenOn) {
                        Intent intent = new Intent(ApplicationBase.ctx, RTCStreamingActivity.class);
                        intent.putExtra("called_userid", userid);
                        intent.putExtra("call_out", false);
                        intent.putExtra("role", 1);
                        intent.putExtra("KEY_CALL_ID", callId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // A floating window wins: once it is shown, no notification or activity
                        // start follows. Otherwise needNotification() chooses between posting a
                        // notification and starting the screen directly.
                        boolean isFloatingCall = MessageFloatingManager.getInstance().showFloatingCallWindow(userid,callType, intent);
                        if (!isFloatingCall && needNotification()) {
                            NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个视频呼叫，请打开果果接听", "chat_0x8");
                        }else if(isFloatingCall){//弹悬浮框，走线上模式 屏幕点亮状态
                            //do nothing
                        }else{
                            ApplicationBase.ctx.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(ApplicationBase.ctx, NewChatActivity.class);
                        intent.putExtra("userid", userid);
                        // Passes the wake state on; in this branch it is always false.
                        intent.putExtra("screenOn", screenOn);
                        intent.putExtra("KEY_CALL_ID", callId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        boolean isFloatingCall = MessageFloatingManager.getInstance().showFloatingCallWindow(userid,callType, intent);
                        if (!isFloatingCall && needNotification()) {
                            NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个视频呼叫，请打开果果接听", "chat_0x8");
                        }else if(isFloatingCall){//弹悬浮框
                            //do nothing
                        }else{
                            ApplicationBase.ctx.startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(ApplicationBase.ctx, UpLoadingActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("call_out", false);
                    intent.putExtra("called_userid", userid);
                    intent.putExtra("KEY_CALL_ID", callId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    boolean isFloatingCall = MessageFloatingManager.getInstance().showFloatingCallWindow(userid,callType, intent);
                    if (!isFloatingCall && needNotification()) {
                        NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个语音呼叫，请打开果果接听", "chat_0x8");
                    }else if(isFloatingCall){//弹悬浮框
                        //do nothing
                    }else{
                        ApplicationBase.ctx.startActivity(intent);
                    }
                }
            } else {
                // Any type that is neither video nor a match type, null included, ends here as an
                // incoming audio call with callOut false.
                Intent intent = new Intent(ApplicationBase.ctx, AudioChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                intentBean.setUserid(userid);
                intentBean.setCallId(callId);
                intentBean.setCallOut(false);
                intent.putExtra("intentBean", intentBean);
                AppLogs.PrintLog("CallBiz","语音输入");
                boolean isFloatingCall = MessageFloatingManager.getInstance().showFloatingCallWindow(userid,callType, intent);
                // Here the else branch covers both a shown floating window and the no-notification
                // case, and it starts the activity only in the latter.
                if (!isFloatingCall && needNotification()) {
                    NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个语音呼叫，请打开果果接听", "chat_0x8");
                }else{
                    //不是Q 版本或者是前台
                    RensaVioLog.d(TAG,"RensaVio-不是Q 版本11111或者是在前台");
                    if (!isFloatingCall) {
                        ApplicationBase.ctx.startActivity(intent);
                    }
                }
            }
        } else {
            // Match calls are handled only while one of the searching screens reports inMatch. If
            // neither condition holds, nothing is opened beyond the launcher step above.
            if (BoySearchingActivity.inMatch){ //男神普通语音电话
                Intent intent = new Intent(ApplicationBase.ctx, AudioChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                intentBean.setUserid(userid);
                intentBean.setCallId(callId);
                intentBean.setCallOut(false);
                intentBean.setFromMatch(true);
                intent.putExtra("intentBean", intentBean);
                if (needNotification()) {
                    NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个语音呼叫，请打开果果接听", "chat_0x8");
                } else {
                    //不是Q 版本或者是前台
                    if (getchatMode()) {
                        //自动接通
                        DorrerelInterface.answerCall(200, 1);
                    }
                    ApplicationBase.ctx.startActivity(intent);
                }
            }else if (BoyVideoTalkSearchingActivity.inMatch && RTCStreamingActivity.mActivity==null){
                //男神视频匹配中，且没有正在进行的视频通话界面
                if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
                    Intent intent = new Intent(ApplicationBase.ctx, RTCStreamingActivity.class);
                    intent.putExtra("called_userid", userid);
                    intent.putExtra("call_out", false);
                    intent.putExtra("role", 1);
                    intent.putExtra("fromMatch", true);
                    intent.putExtra("KEY_CALL_ID", callId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (needNotification()) {
                        NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个视频呼叫，请打开果果接听", "chat_0x8");
                    } else {
                        ApplicationBase.ctx.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ApplicationBase.ctx, UpLoadingActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("call_out", false);
                    intent.putExtra("called_userid", userid);
                    intent.putExtra("fromMatch", true);
                    intent.putExtra("KEY_CALL_ID", callId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (needNotification()) {
                        NotifyUtil.notificationQ(ApplicationBase.ctx, intent, "果果", "收到一个视频呼叫，请打开果果接听", "chat_0x8");
                    } else {
                        ApplicationBase.ctx.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Returns true for a known id. An unknown id is inserted and reported as new, so the first
     * delivery passes and later ones are dropped. An empty id is never recorded and always passes.
     */
    private static boolean checkNewMessageId(String id) {
        if (StringUtils.isEmpty(id)) {
            return false;
        }
        boolean exist = MessageIdDBDao.getInstance().checkMsgIdExist(id);
        if (exist) {
            return true;
        } else {
            MessageIdDBDao.getInstance().insertMessageId(id);
            return false;
        }
    }

    private static boolean needNotification() {
        // True only on API levels above 28 while IICallService.iffront is 0. Any other iffront
        // value, or an older release, means the screen is started directly.
        if(Build.VERSION.SDK_INT > 28 && IICallService.iffront==0){//大于九版本并且是在后台
            AppLogs.PrintLog(TAG,"needNotification() Q并且应用在后台， 需要触发通知拉起界面");
            return true;
        }
        else {
            AppLogs.PrintLog(TAG,"needNotification() 条件不满足,当前版本是:" + Build.VERSION.SDK_INT + "，在后台：" +IICallService.iffront + "，所以不需要触发通知拉起界面");
            return false;
        }
    }

    /**
     * Has the same contract as checkNewMessageId, but the record lives in the MessageDao of the
     * user id read from SharePreferenceHelp, so it is kept per user.
     */
    private static boolean checkMessageID(String msgID) {
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                .getStringValue("userid");
        MessageDao db_message = MessageDao.getInstance(userid);
        if (!StringUtil.stringEmpty(msgID)) {
            if (db_message.getMessageId(msgID)) {
                return true;
            } else {
                db_message.setMessageId(msgID);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Broadcasts the network quality under CALLED_NET_STATE with CALLING_STATE_NET_ACTION, for
     * receivers registered on that action.
     */
    public static void sendNetState(int netState) {
        Intent intentNetChange = new Intent(BoardCastContacts.CALLING_STATE_NET_ACTION);
        intentNetChange.putExtra(CALLED_NET_STATE, netState);
        ApplicationBase.ctx.sendBroadcast(intentNetChange);
    }
    /**
     * Puts the int under the CALLING_STATE extra and broadcasts it with CALLING_STATE_ACTION.
     */
    public static void sendCallState(int netState) {
        Intent intentNetChange = new Intent(BoardCastContacts.CALLING_STATE_ACTION);
        intentNetChange.putExtra(CALLING_STATE, netState);
        ApplicationBase.ctx.sendBroadcast(intentNetChange);
    }

    /**
     * Carries no extras; the action alone signals that the call timed out.
     */
    public static void sendCallTimeOutState() {
        Intent intentNetChange = new Intent(BoardCastContacts.CALLING_TIME_OUT_ACTION);
        ApplicationBase.ctx.sendBroadcast(intentNetChange);
    }

}
