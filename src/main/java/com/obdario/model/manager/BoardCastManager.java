/*
 * Wraps each app event in an Intent and broadcasts it, so that senders stay apart from the screens
 * and services that register for these actions. Each method builds an Intent from an action
 * constant in BoardCastContacts, attaches extras under fixed string keys that receivers must read
 * back exactly, and sends it. Most methods go through the static ApplicationBase.ctx, so that
 * context must be set before they run. The overloads that take isLocal route through
 * sendBroadcast(boolean, Intent), which picks between the process-local LocalBroadcastManager and
 * the system-wide Context broadcast. A receiver only hears an event if it registered on the same
 * channel.
 */
package com.obdario.model.manager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.AppLogs;

public class BoardCastManager {

    /**
     * 发送 开启时按实时更新后台进程的的 广播
     */
    public static void startSoft(Context context) {
        // Uses the caller's Context rather than ApplicationBase.ctx, so it works even before the
        // shared context is set.
        Intent intent = new Intent(BoardCastContacts.OBDARIO_START_BACKGROUD_ON);
        context.sendBroadcast(intent);
    }

    /**
     * 发送 关闭时按实时更新后台进程的 广播
     */
    public static void endSoft(Context context) {
        Intent intent = new Intent(BoardCastContacts.OBDARIO_START_BACKGROUD_OFF);
        context.sendBroadcast(intent);
    }

    /**
     * 发送上传位置信息成功广播
     */
    public static void checkUploadLocation() {
        // Carries no extras; receivers react to the action alone.
        Intent intent = new Intent(BoardCastContacts.OBDARIO_CHECK_UPLOAD_LOCATION);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送登陆web成功的广播
     */
    public static void loginWebSuccess() {
        Intent intent = new Intent(BoardCastContacts.LOGIN_WEB_SUCCESS_ACTION);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送登陆web的广播
     */
    public static void loginWeb() {
        Intent intent = new Intent(BoardCastContacts.LOGIN_WEB_ACTION);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送多次获取版本失败的广播
     */
    public static void showUpdateNotice() {
        // The extra "event_tag" is fixed at 8 so receivers on the shared SERVER_NOFINCE action can
        // tell this event apart from others sent on it.
        Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
        intent.putExtra("event_tag", 8);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * Same event as showUpdateNotice(), plus isNewApk; receivers that read isNewApk with a default
     * get that default when the no-argument form is used.
     */
    public static void showUpdateNotice(boolean isNewApk) {
        Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
        intent.putExtra("event_tag", 8);
        intent.putExtra("isNewApk", isNewApk);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void checkMorePoint() {
    }

    /**
     * 刷新短信广播
     */
    public static void checkRegisterSms(String shownumber) {
        // Sends the number under the "number" key on REGNOFINCE_2; checkRegister below uses the
        // same key on REGNOFINCE, so receivers read one key for both.
        Intent intent = new Intent(BoardCastContacts.REGNOFINCE_2);
        intent.putExtra("number", shownumber);
        ApplicationBase.ctx.sendBroadcast(intent);

    }

    /**
     * 注册广播
     */
    public static void checkRegister(String shownumber) {
        Intent intent = new Intent(BoardCastContacts.REGNOFINCE);
        intent.putExtra("number", shownumber);
        ApplicationBase.ctx.sendBroadcast(intent);

    }

    /**
     * wxloginhandler回传的微信idtoken
     */
    public static void getWXtoken(String token, String openid, String unionid) {
        Intent intent = new Intent(BoardCastContacts.USER_LOGIN_WX_ACTION);
        // Unlike the other senders here, this one restricts delivery to this app's own package, so
        // only receivers inside the app get the token, openid and unionid.
        intent.setPackage(ApplicationBase.ctx.getPackageName());
        intent.putExtra("token", token);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 跳到登录界面
     */
    public static void gotoLogin(String erronContact) {
        // Passes 0 for both erronIndex and errorNo, so receivers see the same extras as
        // gotoLoginQuick except for logoutType.
        gotoLogin(erronContact, 0, 0);
    }

    public static void gotoLoginQuick(String erronContact) {
        // Sends the same CLOSE_MAIN_TAB extras as gotoLogin(contact, 0, 0) and adds logoutType 1,
        // which lets a receiver tell this path from the plain login jump.
        Intent intent = new Intent(BoardCastContacts.CLOSE_MAIN_TAB);
        intent.putExtra("erronContact", erronContact);
        intent.putExtra("erronIndex", 0);
        intent.putExtra("KEY_ERROR_NO", 0);
        intent.putExtra("logoutType", 1);
        ApplicationBase.ctx.sendBroadcast(intent);
    }


    /**
     * 跳到登录界面
     */
    public static void gotoLogin(String erronContact, int erronIndex, int errorNo) {
        // Receivers of CLOSE_MAIN_TAB read erronContact, erronIndex and KEY_ERROR_NO; only
        // gotoLoginQuick also adds logoutType.
        Intent intent = new Intent(BoardCastContacts.CLOSE_MAIN_TAB);
        intent.putExtra("erronContact", erronContact);
        intent.putExtra("erronIndex", erronIndex);
        intent.putExtra("KEY_ERROR_NO", errorNo);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 通知刷新用户信息
     *
     * @param context
     * @param userInfo
     */
    public static void sendUserInfoRefreshAction(Context context, UserInfo userInfo) {
        // A null user sends no broadcast at all, so listeners are never handed a refresh with
        // empty fields.
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(BoardCastContacts.USER_INFO_REFRESH_ACTION);
        // Five fields are copied out one by one under their own keys, so the receiver rebuilds
        // what it needs without getting the UserInfo object itself.
        intent.putExtra("userid", userInfo.getUserid());
        intent.putExtra("avatar", userInfo.getAvatar());
        intent.putExtra("nickname", userInfo.getNickname());
        intent.putExtra("distance", userInfo.getDistance());
        intent.putExtra("signtext", userInfo.getSigntext());
        context.sendBroadcast(intent);
    }

    //sip项目

    /**
     * 登录回调
     */
    public static void sipLoginWeb() {
        Intent intent = new Intent(BoardCastContacts.CALL_LOGIN_WEB_WEIHUAJAR_ACTION);
        ApplicationBase.ctx.sendBroadcast(intent);
    }


    /**
     * 注册回调
     */
    public static void sipLoginSuccess() {
        // Sends the same action as sipLoginWeb() with no extras, so receivers get an identical
        // Intent from both calls.
        Intent intent = new Intent(BoardCastContacts.CALL_LOGIN_WEB_WEIHUAJAR_ACTION);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 登录回调
     */
    public static void sipLoginWeb(boolean isLocal) {
        Intent intent = new Intent(BoardCastContacts.CALL_LOGIN_WEB_WEIHUAJAR_ACTION);
        // With isLocal true only receivers registered through LocalBroadcastManager get this; ones
        // registered on a Context do not, and the reverse holds for false.
        sendBroadcast(isLocal, intent);
    }

    /**
     * 接收到sip消息的回调
     */
    public static void getSipMessage(String sipMessage, String from, String to, String time) {
        // The message text and its from, to and time strings go under their own keys, and all four
        // are passed through unchanged.
        Intent intent = new Intent(BoardCastContacts.SIP_MESSAGE_WEIHUAJAR_ACTION);
        intent.putExtra("sipMessage", sipMessage);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("time", time);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 接收到sip消息的回调
     */
    public static void getSipMessage(boolean isLocal, String sipMessage, String from, String to, String time) {
        Intent intent = new Intent(BoardCastContacts.SIP_MESSAGE_WEIHUAJAR_ACTION);
        intent.putExtra("sipMessage", sipMessage);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("time", time);
        // Same extras as the four-argument form; only the delivery channel differs, chosen by
        // isLocal.
        sendBroadcast(isLocal, intent);
    }

    /**
     * 发送sip消息回调
     *
     * @param call_id
     * @param to
     * @param body
     * @param status
     * @param scode
     * @param resbody
     */
    public static void sendMessageState(String call_id, String to, String body, int status, int scode, String resbody) {
        // Packs the full send result: status and scode go in as int extras, so receivers must read
        // them with getIntExtra under the same keys.
        Intent intent = new Intent(BoardCastContacts.SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION);
        intent.putExtra("call_id", call_id);
        intent.putExtra("to", to);
        intent.putExtra("body", body);
        intent.putExtra("status", status);
        intent.putExtra("scode", scode);
        intent.putExtra("resbody", resbody);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送sip消息回调
     *
     * @param call_id
     * @param to
     * @param body
     * @param status
     * @param scode
     * @param resbody
     */
    public static void sendMessageState(boolean isLocal, String call_id, String to, String body, int status, int scode, String resbody) {
        Intent intent = new Intent(BoardCastContacts.SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION);
        intent.putExtra("call_id", call_id);
        intent.putExtra("to", to);
        intent.putExtra("body", body);
        intent.putExtra("status", status);
        intent.putExtra("scode", scode);
        intent.putExtra("resbody", resbody);
        // Identical payload to the six-argument form, sent on the channel chosen by isLocal.
        sendBroadcast(isLocal, intent);
    }

    public static void inComingCall(String callerID, String userNumber, String incomingCallId, String calltype) {
        // Logs under the "pjsua" tag before sending, so each incoming call can be matched in the
        // log with its broadcast.
        AppLogs.printLog("pjsua", "PJ回调inComingCall()");
        Intent intent = new Intent(BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION);
        intent.putExtra("callerID", callerID);
        intent.putExtra("userNumber", userNumber);
        intent.putExtra("incomingCallId", incomingCallId);
        // The parameter calltype is stored under the key "callType", with a capital T, and
        // receivers must use that spelling.
        intent.putExtra("callType", calltype);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void inComingCall(boolean isLocal, String callerID, String userNumber, String incomingCallId, String calltype) {
        AppLogs.printLog("pjsua", "PJ回调inComingCall()");
        Intent intent = new Intent(BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION);
        intent.putExtra("callerID", callerID);
        intent.putExtra("userNumber", userNumber);
        intent.putExtra("incomingCallId", incomingCallId);
        intent.putExtra("callType", calltype);
        // Same four extras as the other inComingCall overload, delivered locally or system-wide
        // according to isLocal.
        sendBroadcast(isLocal, intent);
    }

    public static void callingState(int callState) {
        Intent intent = new Intent(BoardCastContacts.CALL_STATE_WEIHUAJAR_ACTION);
        // Sends the raw int state under "callState"; this class does not map or check the value,
        // so receivers decide what each number means.
        intent.putExtra("callState", callState);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void callingState(boolean isLocal, int callState) {
        Intent intent = new Intent(BoardCastContacts.CALL_STATE_WEIHUAJAR_ACTION);
        intent.putExtra("callState", callState);
        sendBroadcast(isLocal, intent);
    }

    public static void callingNetState(int netStateLevel) {
        Intent intent = new Intent(BoardCastContacts.CALL_NET_STATE_WEIHUAJAR_ACTION);
        // The argument netStateLevel is stored under the shorter key "netState".
        intent.putExtra("netState", netStateLevel);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void callingNetState(boolean isLocal, int netStateLevel) {
        Intent intent = new Intent(BoardCastContacts.CALL_NET_STATE_WEIHUAJAR_ACTION);
        intent.putExtra("netState", netStateLevel);
        sendBroadcast(isLocal, intent);
    }

    public static void sendBytesViaWWAN(int totalBytesViaWWAN) {
        Intent intent = new Intent(BoardCastContacts.RECEIVE_BYTES_VIA_WWAN_WEIHUAJAR_ACTION);
        // The byte count is an int extra under "bytes", so receivers must read it with
        // getIntExtra, not getLongExtra.
        intent.putExtra("bytes", totalBytesViaWWAN);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void sendBytesViaWWAN(boolean isLocal, int totalBytesViaWWAN) {
        Intent intent = new Intent(BoardCastContacts.RECEIVE_BYTES_VIA_WWAN_WEIHUAJAR_ACTION);
        intent.putExtra("bytes", totalBytesViaWWAN);
        sendBroadcast(isLocal, intent);
    }

    public static void initVoiceFail(boolean isEarpiece) {
        Intent intent = new Intent(BoardCastContacts.CALLING_START_VOICE_WEIHUAJAR_ACTION);
        // isEarpiece is sent under the key "enabled", so receivers reading "enabled" get the
        // earpiece flag.
        intent.putExtra("enabled", isEarpiece);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void initVoiceFail(boolean isLocal, boolean isEarpiece) {
        Intent intent = new Intent(BoardCastContacts.CALLING_START_VOICE_WEIHUAJAR_ACTION);
        intent.putExtra("enabled", isEarpiece);
        sendBroadcast(isLocal, intent);
    }

    public static void calledTimeOut() {
        // No extras; the action alone signals the timeout.
        Intent intent = new Intent(BoardCastContacts.CALL_TIME_OUT_WEIHUAJAR_ACTION);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public static void calledTimeOut(boolean isLocal) {
        Intent intent = new Intent(BoardCastContacts.CALL_TIME_OUT_WEIHUAJAR_ACTION);
        sendBroadcast(isLocal, intent);
    }


    /**********************匹配手机端与后台通用广播*******************************/

    /**
     * 匹配tips广播
     */
    public static void userMatchTipsBroad(String stringContact) {
        // The tip text goes under "contact", the same key userMatchMusicBroad uses for a Boolean,
        // so each receiver must read the type that matches its action.
        Intent intentSendTips = new Intent(BoardCastContacts.USER_MATCH_POPTIPS);
        intentSendTips.putExtra("contact", stringContact);
        ApplicationBase.ctx.sendBroadcast(intentSendTips);
    }

    /**
     * 匹配music广播
     *
     * @param isPlay
     */
    public static void userMatchMusicBroad(Boolean isPlay) {
        Intent intentSendTips = new Intent(BoardCastContacts.USER_MATCH_OPEN_MUSIC);
        // Because isPlay is the boxed Boolean, Java picks the Serializable overload of putExtra,
        // so a null isPlay is stored rather than throwing; getBooleanExtra then returns its
        // default.
        intentSendTips.putExtra("contact", isPlay);
        ApplicationBase.ctx.sendBroadcast(intentSendTips);

    }

    /**
     * 匹配页面数据重置广播
     */
    public static void userMatchReset() {
        Intent yaoIntent = new Intent(BoardCastContacts.USER_MATCH_REMOTE_INIT);
        ApplicationBase.ctx.sendBroadcast(yaoIntent);
    }

    /**
     * 刷新联系人列表金币数
     */
    public static void sendUpdateCoinNumberBroadcast() {
        // Sent only through LocalBroadcastManager, so only receivers registered with
        // LocalBroadcastManager.getInstance get the coin refresh, and ones registered on a Context
        // miss it.
        LocalBroadcastManager.getInstance(ApplicationBase.ctx).sendBroadcast(new Intent(BoardCastContacts.ACTION_UPDATE_COIN_NUMBER));
    }

    /**
     * 添加新消息（自动回复的消息）
     *
     * @param chatMessage
     */
    public static void sendAddMessageBroadcast(ChatMessage chatMessage) {
        // putExtra only compiles here because ChatMessage is Parcelable or Serializable; the
        // receiver reads it back from "chat_message".
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_ADD_MESSAGE).putExtra("chat_message", chatMessage));
    }

    /**
     * 打开相册
     */
    public static void send_OPEN_ALBLUM_ON_NEWCHAT_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_OPEN_ALBLUM_ON_NEWCHAT));
    }

    /**
     * 打开相册
     */
    public static void send_OPEN_ALBLUM_ON_CHATROOM_CHAT_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_OPEN_ALBLUM_ON_CHATROOM_CHAT));
    }

    /**
     * 打开照片墙
     */
    public static void send_OPEN_PRIVATE_IMAGE_ON_NEWCHAT_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_OPEN_PRIVATE_IMAGE_ON_NEWCHAT));
    }

    /**
     * 打开拍照
     */
    public static void send_OPEN_CAMERA_ON_NEWCHAT_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_OPEN_CAMERA_ON_NEWCHAT));
    }

    /**
     * 打开拍照
     */
    public static void send_OPEN_CAMERA_ON_CHATROOM_CHAT_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_OPEN_CAMERA_ON_CHATROOM_CHAT));
    }

    /**
     * 打开相册
     */
    public static void send_OPEN_ALBLUM_ON_MYINFO_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_OPEN_ALBLUM_ON_MYINFO));
    }

    /**
     * 发送礼物消息
     */
    public static void send_ACTION_FIRE_MESSAGE_Broadcast(Intent intent) {
        // Sends the caller's Intent as it is, so the caller must set the action and every extra
        // itself.
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 刷新deleteChatList
     */
    public static void send_ACTION_REFRESH_NEWCHAT_LIST_Broadcast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_REFRESH_NEWCHAT_LIST));
    }

    /**
     * 发送播放礼物动画广播
     */
    public static void sendPlayGiftAnimationBroadcast(String giftImageUrl, String giftNumber, int type) {
        // The gift image URL and count travel as strings, and type as an int.
        Intent intent = new Intent(BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("gift_image_url", giftImageUrl).putExtra("gift_number", giftNumber).putExtra("type", type);
        // An ordered broadcast with no required permission reaches receivers one at a time in
        // priority order, and any one of them can abort it before lower-priority receivers run.
        ApplicationBase.ctx.sendOrderedBroadcast(intent, null);
    }

    /**
     * 发送播放礼物动画广播
     */
    public static void sendPlayGiftAnimationBroadcast(String giftImageUrl, String giftNumber, int type, boolean animation) {
        // Delegates to the three-argument form, so both overloads send the same broadcast.
        sendPlayGiftAnimationBroadcast(giftImageUrl, giftNumber, type);
    }

    /**
     * 用户头像 获取认证 图片
     */
    public static void userHeadAuthPhotoBoardCast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_REFRESH_AUTH_PHOTO));
    }

    /**
     * 获取最新期望数据
     */
    public static void getNewRecommendBoardCast() {
        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_GET_NEW_REOMMEND));
    }

    /**
     * 暂停发送动态第一个
     *
     * @param blogid
     */
    public static void sendBlogBoardCast(String blogid) {
        Intent intent = new Intent(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST);
        intent.putExtra("blogid", blogid);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送动态成功后
     *
     * @param blogEntity
     */
    public static void sendBlogSuccessBoardCast(BlogEntity blogEntity, String taskId, int index) {
        Intent intent = new Intent(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
        // BlogEntity is put in as an object extra, and the index goes under "o_index" rather than
        // "index".
        intent.putExtra("blogEntity", blogEntity);
        intent.putExtra("taskId", taskId);
        intent.putExtra("o_index", index);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 发送动态成功后
     *
     * @param taskId
     */
    public static void sendBlogSuccessBoardCast(String taskId) {
        // Uses the same success action as the three-argument form but adds only taskId, so
        // receivers must handle the case where blogEntity and o_index are missing.
        Intent intent = new Intent(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
        intent.putExtra("taskId", taskId);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 删除发送动态失败的任务
     *
     * @param blogid
     */
    public static void sendBlogFailBoardCast(String blogid) {
        Intent intent = new Intent(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST);
        intent.putExtra("blogid", blogid);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * picchoose广播
     *
     * @param path
     * @param index
     */
    public static void sendPicChoose(String path, int index) {
        Intent intent = new Intent(BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION);
        intent.putExtra("pic_path", path);
        // The picture index is stored under "event_tag", the key other broadcasts here use for an
        // event code.
        intent.putExtra("event_tag", index);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * pic图片上传
     *
     * @param drag
     */
    public static void sendPicUploaded(DragUserAlbumInfo drag) {
        Intent intent = new Intent(BoardCastContacts.ACTION_PHOTO_UPLOADED);
        // The album info goes under the key "bumInfo", and event_tag is fixed at 1.
        intent.putExtra("bumInfo", drag);
        intent.putExtra("event_tag", 1);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * endcall后添加friendly
     *
     * @param userid
     * @param friendly
     */
    public static void sendEndCallFriend(String userid, String friendly) {
        Intent intent = new Intent(BoardCastContacts.ACTION_END_CALL_ADD_FRIENDLY);
        intent.putExtra("userid", userid);
        // friendly is sent as a String, so receivers read it with getStringExtra.
        intent.putExtra("friendly", friendly);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 匹配界面广播
     *
     * @param matchedGirl
     */
    public static void sendMatchGirl(MatchedGirl matchedGirl) {
        Intent intent = new Intent(BoardCastContacts.ACTION_MATHC_GIRL_NEW_ACTION).putExtra("matchedGirl", matchedGirl);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 粉丝关注界面关注操作
     *
     * @param eventTag
     * @param position
     */
    public static void sendFansAndFocus(int eventTag, int position, String blogid) {
        // The list position is stored under "fans_focus_blog" and the blog id under "blog_id",
        // beside the caller's event tag.
        Intent intent = new Intent(BoardCastContacts.ACTION_FANS_AND_FOCUS_OPERATE).putExtra("event_tag", eventTag).putExtra("fans_focus_blog", position)
                .putExtra("blog_id", blogid);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * 开始直播 接收界面广播
     */
    public static void sendBoardCastStartLive() {
        Intent liveIntent = new Intent(BoardCastContacts.ACTION_START_LIVE);
        ApplicationBase.ctx.sendBroadcast(liveIntent);
    }

    /**
     * 分享成功、失败时 首页关闭引导弹窗
     */
    public static void sendBoardCastShowShareResult(int tag, int reslut) {
        Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE);
        // tag goes under "index" and the result under "reslut", spelled as shown, which receivers
        // must match exactly.
        intent.putExtra("index", tag);
        intent.putExtra("reslut", reslut);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * Shared router for every isLocal overload: true keeps the Intent inside this process through
     * LocalBroadcastManager, false sends it through the app context so that Context-registered
     * receivers get it.
     */
    public static void sendBroadcast(boolean isLocal, Intent intent) {
        if (isLocal) {
            LocalBroadcastManager.getInstance(ApplicationBase.ctx).sendBroadcast(intent);
        } else {
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

}
