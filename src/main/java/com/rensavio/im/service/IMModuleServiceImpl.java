/*
 * Connects the app's messaging module to the NIM instant-messaging SDK. It logs in and out,
 * registers SDK observers, sends custom ObdaRioSipMessage attachments, and turns incoming
 * messages, send results and online-status changes into calls on listeners the app supplies. The
 * onMessageReceive, onMessageStatus, onUserStatus and onAVChatMessage setters store those
 * listeners in fields, and the SDK observer callbacks read them later, so events that arrive
 * before a listener is set are dropped. A msgType of "0" marks an ordinary chat message; other
 * msgTypes are audio or video call signalling and go to the call listener. Receiving and sending
 * each depend on a shared-preference switch that is off by default, and account or room strings
 * with yxt, yxr or lcyxr prefixes select team or chat-room sessions.
 */
package com.rensavio.im.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.MD5Utils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.data.avc.AVChatExtData;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.RensaVioAttachParser;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.IIMModuleServiceImpl;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each SDK observer is an instance field, so registering and later unregistering must go through
 * the same instance of this class.
 */
public class IMModuleServiceImpl implements IIMModuleServiceImpl {
    public static final String TAG = "IMModuleServiceImpl";
    /**
     * Receives chat messages from the one-to-one, chat-room and custom-notification paths; while
     * it is null, every incoming-message observer skips its whole batch, including call
     * invitations.
     */
    private ObserverMessage<ObdaRioSipMessage> messageObserverMessage;
    /**
     * Receives send results for msgType "0" messages; while it is null, both status observers skip
     * parseChatMessageStatus, so call send results are lost as well.
     */
    private ObserverMessage<ObdaRioSipStatus> messageStatusObserverMessage;
    /**
     * Receives online-status changes as integer values; set by onUserStatus.
     */
    private ObserverMessage<ObdaRioUserStatus> userStatusObserver;
    /**
     * Receives both incoming call invitations and call send results; set only by onAVChatMessage.
     */
    private ObserverMessage<ObdarioAVCData> avcDataObserverMessage;
    /**
     * Built lazily in registerUserStatusObservers and then reused, so a later unregister passes
     * the same object that was registered.
     */
    private Observer<StatusCode> onlineStatusObserver;
    /**
     * Gates log, writeLog and several inline log calls; it stays true until initModelConfig copies
     * MSConfig.DEBUG into it.
     */
    private boolean enableLog = true;
    /**
     * Fallback for both preference switches when they are unset, so sending and receiving are off
     * until a preference turns them on.
     */
    private boolean defaultOpen = false;

    @Override
    public void initModelConfig(Context context) {
        RensaVioLog.d(TAG, "初始化", "initModelConfig");
        enableLog = MSConfig.DEBUG;
    }

    @Override
    public void init(Context context) {
        RensaVioLog.d(TAG, "初始化", "init");
    }

    @Override
    public boolean isOnline(String account) {
        // Returns true only when the SDK client status is LOGINED; the result comes from
        // NIMClient's global status, with no lookup of the given account.
        StatusCode status = NIMClient.getStatus();
        return status == StatusCode.LOGINED;
    }

    @Override
    public void imLogin(String account, String token, final ServiceData serviceData) {
        log("imLogin()->", "准备登录，account:" + account);
        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                log("imLogin->onSuccess()", "account:" + param.getAccount() + ",key:" + param.getAppKey());
                // Hooks the four message observers as soon as login succeeds, before the caller's
                // onSuccess runs.
                registerMsgReceiverObservers(true);
                if (serviceData != null) {
                    serviceData.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                ErrorItem errorItem = new ErrorItem(code, "登录失败");
                // Appends the SDK's current status value to the failure text, which helps show
                // what state the client was in when login failed.
                errorItem.setMessage("登录失败,当前用户在线状态:" + NIMClient.getStatus().getValue());
                log("imLogin->onFailed()", "CODE:" + code);
                if (serviceData != null) {
                    serviceData.onFailed(errorItem);
                }
            }

            @Override
            public void onException(Throwable exception) {
                log("imLogin->onException()", "exception:" + exception.getMessage());
                ErrorItem errorItem = new ErrorItem(-1, exception.getMessage() + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                if (serviceData != null) {
                    serviceData.onFailed(errorItem);
                }
            }
        };
        try {
            // login is asynchronous and the callback above reports its result; this try only
            // catches exceptions thrown synchronously by getService or login.
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "云信IM" + e.getMessage());
            String error = e.getMessage();
            // Only an exception whose message contains "SDK not initialized" reaches the caller,
            // as code 666; any other synchronous exception is logged and sent to BuglyHelper, and
            // serviceData gets no callback.
            if (serviceData != null && error != null && error.contains("SDK not initialized")) {
                ErrorItem errorItem = new ErrorItem(666, e.getMessage());
                serviceData.onFailed(errorItem);
            }
            BuglyHelper.postBusinessLogException("云信IM", "imLogin()->" + e.getMessage());
        }
    }

    @Override
    public void imLogOut() {
        try {
            NIMClient.getService(AuthService.class).logout();
        } catch (Exception e) {
            RensaVioLog.e(TAG, "云信IM" + e.getMessage());
            BuglyHelper.postBusinessLogException("云信IM", "imLogOut()->," + e.getMessage());
        }
    }

    @Override
    public void registerMsgReceiverObservers(boolean register) {
        try {
            // The same boolean registers or unregisters all four observers; if one call throws,
            // the observers after it in this order are skipped.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
            NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "云信IM" + e.getMessage());
            BuglyHelper.postBusinessLogException("云信IM", "registerMsgReceiverObservers()->" + register + "," + e.getMessage());
        }

    }


    @Override
    public void registerUserStatusObservers(boolean register) {
        try {
            // The observer is created only on the first call, so true and false calls both act on
            // the same instance.
            if (onlineStatusObserver == null) {
                onlineStatusObserver = new Observer<StatusCode>() {

                @Override
                public void onEvent(StatusCode status) {
                    log("registerUserStatusObservers()->", "用户在线状态status:" + status.getValue());
                    status.wontAutoLogin();

                    // The status is forwarded as its integer value; changes that arrive while no
                    // listener is set are dropped.
                    if (userStatusObserver != null) {
                        ObdaRioUserStatus rensaVioUserStatus = new ObdaRioUserStatus();
                        rensaVioUserStatus.setStatus(status.getValue());
                        userStatusObserver.onEvent(rensaVioUserStatus);
                    }
                }
                };
            }
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "云信IM" + e.getMessage());
            BuglyHelper.postBusinessLogException("云信IM", "registerUserStatusObservers()->" + register + "," + e.getMessage());
        }
    }


    /**
     * Handles only ObdaRioSipMessage attachments; other attachments are ignored. Statuses with
     * msgType "0" go to messageStatusObserverMessage. Any other msgType reaches
     * avcDataObserverMessage only when call data was built, and onAVChatMessage must have set that
     * listener first.
     */
    private void parseChatMessageStatus(IMMessage message) {
        if (message.getAttachment() instanceof ObdaRioSipMessage) {
            ObdaRioSipMessage msgAttachment = (ObdaRioSipMessage) message.getAttachment();
            ObdaRioSipStatus obdaRioSipStatus = new ObdaRioSipStatus();
            AVChatExtData avChatExtData = null;
            if (enableLog) {
                log("消息状态:", message.getStatus() == MsgStatusEnum.success ? "发送成功" : "发送失败");
            }
            obdaRioSipStatus.setTo(msgAttachment.getTo());
            obdaRioSipStatus.setBody(msgAttachment.getBody());
            log("返回内容:", message.getCallbackExtension());
            if (StringUtils.isNotEmpty(message.getCallbackExtension())) {//说明有回调并且是扩展回调
                try {
                    // Example: a callback extension {"code":200,"intimacy":"5","body":"x"} with
                    // msgType "0" fills intimacy, resbody and status, and no call data is built. A
                    // missing "code" throws JSONException before anything is set, and the status
                    // object is still dispatched below with only to and body filled.
                    JSONObject jsonObject = new JSONObject(message.getCallbackExtension());
                    int code = jsonObject.getInt("code");
                    String intimacy = jsonObject.optString("intimacy");
                    String resbody = jsonObject.optString("body");
                    obdaRioSipStatus.setIntimacy(intimacy);
                    if (!"0".equals(msgAttachment.getMsgType()) && jsonObject.has("data")) {//音视频通话 另行处理
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A non-zero ext_code short-circuits: the call data carries only that
                        // state, with no tokens or room ids.
                        int state = data.optInt("ext_code");
                        if (state != 0) {
                            avChatExtData = new AVChatExtData();
                            avChatExtData.setState(state);
                        } else {
                            String token = data.optString("token");
                            String toToken = data.optString("to_token");
                            String roomId = data.optString("call_id");
                            String msgRoomId = data.optString("room_id");
                            // time_expired_ms defaults to 1000 when absent. Audio (msgType "1")
                            // needs a non-empty token, and video (msgType "2") needs a non-empty
                            // call_id. Example: msgType "2" with data
                            // {"ext_code":0,"token":"","call_id":"c9"} builds video data with an
                            // empty token, while msgType "1" with the same data builds nothing, so
                            // the call listener hears nothing.
                            long timeOut = data.optLong("time_expired_ms", 1000);
                            if ("1".equals(msgAttachment.getMsgType()) && StringUtils.isNotEmpty(token)) {//音频
                                avChatExtData = new AVChatExtData();
                                avChatExtData.setToken(token);
                                avChatExtData.setTimeOut(timeOut);
                                avChatExtData.setRoomId(roomId);
                                avChatExtData.setState(state);
                                avChatExtData.setMsgRoomId(msgRoomId);
                                avChatExtData.setToToken(toToken);
                            } else if ("2".equals(msgAttachment.getMsgType()) && StringUtils.isNotEmpty(roomId)) {//视频
                                avChatExtData = new AVChatExtData();
                                avChatExtData.setToken(token);
                                avChatExtData.setToToken(toToken);
                                avChatExtData.setTimeOut(timeOut);
                                avChatExtData.setRoomId(roomId);
                                avChatExtData.setMsgRoomId(msgRoomId);
                                avChatExtData.setState(state);
                            }
                        }
                    }
                    obdaRioSipStatus.setResbody(resbody);
                    obdaRioSipStatus.setStatus(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (message.getStatus() == MsgStatusEnum.fail) {//没有回调并且消息发送失败
                    // No callback extension plus a failed send gives call data with state 11 and
                    // no other fields; a successful send with no extension builds no call data.
                    avChatExtData = new AVChatExtData();
                    avChatExtData.setState(11);
                }
            }

            // msgType "0" always goes to the status listener, even after a JSON failure. Call data
            // is sent only if it was built above, and its code is always set to 0; the server's
            // code stays in obdaRioSipStatus, which the call listener never sees.
            if ("0".equals(msgAttachment.getMsgType())) {
                messageStatusObserverMessage.onEvent(obdaRioSipStatus);
            } else if (avChatExtData != null) {
                ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                obdarioAVCData.setObdaRioSipMessage(msgAttachment);
                obdarioAVCData.setCode(0);
                obdarioAVCData.setAvChatExtData(avChatExtData);
                avcDataObserverMessage.onEvent(obdarioAVCData);
            }
        }
    }


    public void onMessageReceive(ObserverMessage<ObdaRioSipMessage> observerMessage) {
        // Registers the SDK message observers before storing the listener; batches that arrive
        // before the assignment are skipped by the observers' null check.
        registerMsgReceiverObservers(true);
        messageObserverMessage = observerMessage;
    }

    public void onMessageStatus(ObserverMessage<ObdaRioSipStatus> statusObserverMessage) {
        // Only stores the listener; status updates arrive through the observers that imLogin or
        // onMessageReceive registered.
        messageStatusObserverMessage = statusObserverMessage;
    }

    public void onUserStatus(ObserverMessage<ObdaRioUserStatus> userStatusObserver) {
        // Starts online-status observation and then stores the listener; the observer checks for
        // null, so a change in between is dropped.
        registerUserStatusObservers(true);
        this.userStatusObserver = userStatusObserver;
    }

    public void onAVChatMessage(ObserverMessage<ObdarioAVCData> observerMessage) {
        avcDataObserverMessage = observerMessage;
    }

    /**
     * 消息监听
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            RensaVioLog.d(TAG, "收到消息");
            // The listener and the receive switch are checked once per batch; messages with a null
            // attachment are skipped, and non-ObdaRioSipMessage attachments are only logged.
            if (messageObserverMessage != null && enableReceiveMessage()) {
                //接受消息开关
                if (CheckNullUtils.isNotEmpty(messages)) {
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage imMessage = messages.get(i);
                        if (imMessage.getAttachment() != null) {
                            if (imMessage.getAttachment() instanceof ObdaRioSipMessage) {
                                ObdaRioSipMessage msgAttachment = (ObdaRioSipMessage) imMessage.getAttachment();
                                if (enableLog) {
                                    writeLog("收到消息体\"", msgAttachment.toJson(false), msgAttachment.getBody());
                                }
                                if ("0".equals(msgAttachment.getMsgType())) {
                                    messageObserverMessage.onEvent(msgAttachment);
                                } else {
                                    // Incoming call data carries only the message and the call
                                    // type; no code or AVChatExtData is set, unlike call data
                                    // built from send results.
                                    ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                                    obdarioAVCData.setObdaRioSipMessage(msgAttachment);
                                    CallTypeEnum callTypeEnum;
                                    // msgType "2" is video; every other non-"0" value, including
                                    // null, is treated as audio.
                                    if ("2".equals(msgAttachment.getMsgType())) {
                                        callTypeEnum = CallTypeEnum.VIDEO;
                                    } else {
                                        callTypeEnum = CallTypeEnum.AUDIO;
                                    }
                                    obdarioAVCData.setCallTypeEnum(callTypeEnum);
                                    avcDataObserverMessage.onEvent(obdarioAVCData);
                                }
                            } else {
                                if (enableLog) {
                                    log("incomingMessageObserver->onEvent()", "什么类型," + imMessage.getAttachment().toJson(false));
                                }
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * 聊天室消息监听
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {

        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Registered only between enterChatRoom and exitChatRoom, so chat-room messages arrive
            // only while a room is entered.
            RensaVioLog.d(TAG, "收到聊天室消息");
            if (messageObserverMessage != null && enableReceiveMessage()) {
                //接受消息开关
                if (CheckNullUtils.isNotEmpty(messages)) {
                    for (int i = 0; i < messages.size(); i++) {
                        // ChatRoomMessage is an IMMessage, so the shared attachment checks apply.
                        // Unlike the one-to-one path, every ObdaRioSipMessage goes to the chat
                        // listener whatever its msgType.
                        IMMessage imMessage = messages.get(i);
                        if (imMessage.getAttachment() != null) {
                            if (imMessage.getAttachment() instanceof ObdaRioSipMessage) {
                                ObdaRioSipMessage msgAttachment = (ObdaRioSipMessage) imMessage.getAttachment();
                                if (enableLog) {
                                    writeLog("聊天室消息", msgAttachment.toJson(false), msgAttachment.getBody());
                                }
                                messageObserverMessage.onEvent(msgAttachment);
                            } else {
                                if (enableLog) {
                                    log("incomingChatRoomMsg->onEvent()", "收到聊天室其他类型消息体:\n" + imMessage.getContent() + "," + imMessage.getAttachment().toJson(false));
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 系统消息监听
     */
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {

        @Override
        public void onEvent(SystemMessage systemMessage) {
            RensaVioLog.d(TAG, "接收到系统通知");
            if (messageObserverMessage != null) {
            }
        }
    };

    /**
     * 自定义通知（透传）监听
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            RensaVioLog.d(TAG, "接收到自定义通知");
            // The notification content must be a JSON object. Its body, from, to and timestr
            // fields default to empty strings, msgType is left unset, and the result always goes
            // to the chat listener; content that is not valid JSON is printed and dropped.
            if (messageObserverMessage != null && enableReceiveMessage()) {
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(message.getContent());
                    ObdaRioSipMessage msgAttachment = new ObdaRioSipMessage();
                    msgAttachment.setBody(jsonObject.optString("body", ""));
                    msgAttachment.setFrom(jsonObject.optString("from", ""));
                    msgAttachment.setTo(jsonObject.optString("to", ""));
                    msgAttachment.setTimestr(jsonObject.optString("timestr", ""));
                    if (enableLog) {
                        writeLog("自定义通知\"", msgAttachment.toJson(false), msgAttachment.getBody());
                    }
                    messageObserverMessage.onEvent(msgAttachment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 消息状态监听
     */
    private Observer<IMMessage> messageStatusObserver =
            new Observer<IMMessage>() {
                @Override
                public void onEvent(IMMessage message) {
                    log("messageStatusObserver->", "消息状态回调");
                    // All three are required: a status listener plus both the send and the receive
                    // switches.
                    if (messageStatusObserverMessage != null && enableSendMessage() && enableReceiveMessage()) {
                        parseChatMessageStatus(message);
                    }
                }
            };


    /**
     * The chat-room counterpart of messageStatusObserver, registered in enterChatRoom and removed
     * in exitChatRoom.
     */
    private Observer<ChatRoomMessage> roomRessageStatusObserver =
            new Observer<ChatRoomMessage>() {
                @Override
                public void onEvent(ChatRoomMessage chatRoomMessage) {
                    if (messageStatusObserverMessage != null && enableSendMessage() && enableReceiveMessage()) {
                        parseChatMessageStatus(chatRoomMessage);
                    }
                }
            };

    private LoginInfo loginInfo() {
        // Prefers the token held in MSConfig and falls back to the stored "token" preference. A
        // token found this way is written back to MSConfig, and null is returned if either the
        // account or the token is empty.
        String account = MSConfig.getInstance().getObdarioUserId();

        String token = MSConfig.getInstance().getObdarioUserToken();
        RensaVioLog.d(TAG, "account:" + account);
        if (StringUtils.isEmpty(token)) {
            token = SharePreferenceHelper.getInstance().getStringValue("token");
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        } else {
            MSConfig.getInstance().saveLoginObdarioUserToken(token);
            return new LoginInfo(account, token);
        }
    }

    @Override
    public String getPushContent(int type) {
        String content = "发来一条果果消息";
        switch (type) {
            case 0://文本
                content = "";
                break;
            case 1://图片
                content = "发来一张[图片]";
                break;
            case 2://语音
                content = "发来一条[语音]";
                break;
            case 3://音视频邀请
                content = "[通话]：";
                break;
            case 4:
                break;
            case 5://鲜花
                content = "送来[鲜花]";
                break;
            case 6://礼物
                content = "发来一个[礼物]";
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10://小视频
                content = "发来一段[小视频]";
                break;
            case 11://真心话
                content = "发来一条[真心话]";
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17://红包
                content = "发来一个[红包]";
                break;
            case 18://索要礼物
                content = "请求一个礼物";
                break;
            case 19:
                break;
            case 20:
                break;
            default:
                content = "一条消息";
                break;
        }
        return content;
    }

    /**
     * Strips each <tag ...>...</tag> wrapper and keeps its inner text: "a<tag c=1>hi</tag>b"
     * becomes "ahib". All matches are collected first, then String.replace swaps every copy of
     * each full match for its inner text. Any exception returns the content through
     * StringUtil.getNotNullString.
     */
    private static String transfer(String content) {
        try {
            String pa1 = "<tag(.*?)>(.*?)</tag>";
            Pattern p = Pattern.compile(pa1);
            Matcher m1 = p.matcher(content);
            List<String> tags = new ArrayList<String>();
            List<String> innerTexts = new ArrayList<String>();
            while (m1.find()) {
                tags.add(m1.group(0));
                innerTexts.add(m1.group(2));
            }
            for (int k = 0; k < tags.size(); k++) {
                content = content.replace(tags.get(k), innerTexts.get(k));
            }
            return content;
        } catch (Exception e) {
            return StringUtil.getNotNullString(content);
        }
    }


    //云信群处理
    //免打扰
    public void muteTeam(String teamId, TeamMessageNotifyTypeEnum typeEnum) {
        // Sets one team's notification type; the result is only logged.
        NIMClient.getService(TeamService.class).muteTeam(teamId, typeEnum)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        log("免打扰", "设置成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        log("免打扰", "设置失败，code：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }


    @Override
    public void enterChatRoom(String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        // Room ids may carry a yxr or lcyxr prefix, and lcyxr ids also lose everything from the
        // first hyphen. Example: "lcyxr123-4" becomes "123-4" and then "123", while "yxr88"
        // becomes "88". String.replace removes every occurrence of the prefix text, not just the
        // leading one.
        if (roomId.startsWith("yxr")) {
            roomId = roomId.replace("yxr", "");
        } else if (roomId.startsWith("lcyxr")) {
            roomId = roomId.replace("lcyxr", "");
            if (roomId.contains("-")) {
                roomId = roomId.substring(0, roomId.indexOf("-"));
            }
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        log("云信聊天室", "进入聊天到id:" + roomId);
        try {
            NIMClient.getService(ChatRoomService.class)
                    .enterChatRoomEx(data, 10)
                    .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                        @Override
                        public void onSuccess(EnterChatRoomResultData result) {
                            RensaVioLog.d(TAG, "room success");
                        }

                        @Override
                        public void onFailed(int code) {
                            RensaVioLog.d(TAG, "room failed code:" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            RensaVioLog.d(TAG, "room failed exception:" + exception.getMessage());
                        }
                    });
            // The chat-room observers are registered right after the enter request is issued,
            // without waiting for its callback, and stay registered until exitChatRoom.
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
            NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(roomRessageStatusObserver, true);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "云信IM" + e.getMessage());
            BuglyHelper.postBusinessLogException("云信IM", "enterChatRoom()->" + e.getMessage());
        }

    }

    @Override
    public String getCallId(String from, String to) {
        // Example: from "a" and to "b" at 1700 ms give the MD5 of "a-b-1700", so the same pair
        // gets a different id each millisecond.
        String append = from + "-" + to + "-" + System.currentTimeMillis();
        return MD5Utils.MD5(append);
    }

    /**
     * 退出聊天室
     */
    @Override
    public void exitChatRoom(String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        // Uses the same prefix stripping as enterChatRoom so that both calls act on the same room
        // id, then unregisters the chat-room observers.
        if (roomId.startsWith("yxr")) {
            roomId = roomId.replace("yxr", "");
        } else if (roomId.startsWith("lcyxr")) {
            roomId = roomId.replace("lcyxr", "");
            if (roomId.contains("-")) {
                roomId = roomId.substring(0, roomId.indexOf("-"));
            }
        }
        log("云信聊天室", "退出聊天到id:" + roomId);
        try {
            NIMClient.getService(ChatRoomService.class)
                    .exitChatRoom(roomId);
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
            NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(roomRessageStatusObserver, false);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "云信IM" + e.getMessage());
            BuglyHelper.postBusinessLogException("云信IM", "exitChatRoom()->" + e.getMessage());
        }
    }


    @Override
    public void sendMessage(String body, String account, String name, String time, int type, Object ext) {
        // Returns silently when the send switch is off or the account is empty.
        if (!enableSendMessage()) {
            return;
        }
        if (StringUtils.isEmpty(account)) {
            return;
        }

        String from = account;
        SessionTypeEnum typeEnum = SessionTypeEnum.P2P;
        // Example: "roomchat_yxt55" splits into "roomchat" and "yxt55", giving a Team session with
        // account "55". "roomchat_" alone has no second element, so the
        // ArrayIndexOutOfBoundsException is swallowed and the send continues as P2P to the
        // unchanged string.
        if (account.startsWith("roomchat_")) {//聊天室
            try {//解析到真正的teamId
                String[] temp = account.split("_");
                String id = temp[1];
                if (id.startsWith("yxt")) {//群
                    typeEnum = SessionTypeEnum.Team;
                    account = id.replace("yxt", "");
                } else if (id.startsWith("yxr")) {
                    typeEnum = SessionTypeEnum.ChatRoom;
                    account = id.replace("yxr", "");
                } else if (id.startsWith("lcyxr")) {
                    typeEnum = SessionTypeEnum.ChatRoom;
                    account = id.replace("lcyxr", "");
                    if (account.contains("-")) {
                        account = account.substring(0, account.indexOf("-"));
                    }
                }
            } catch (Exception e) {

            }
        } else {//单聊 正常的id
            // For one-to-one sends the sender is the logged-in user id; for roomchat_ sends it
            // stays the original prefixed account string.
            from = MSConfig.getInstance().getObdarioUserId();
        }
        if (StringUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis());
        }
        if (enableLog) {
            RensaVioLog.e(TAG, "发送消息,account:" + account + "，from:" + from);
        }
        String pushContent = getPushContent(type);
        // ext must be an RensaVioMessageExt or null; any other type throws ClassCastException at the
        // casts below.
        if (ext == null) {
            ext = new RensaVioMessageExt();
        }
        // Team sends overwrite any pushContent already on ext with a fixed team text, and this
        // changes the ext object the caller passed in.
        if (typeEnum == SessionTypeEnum.Team) {
            ((RensaVioMessageExt) ext).pushContent = "你收到一条家族消息";
        }
        sendMessage(typeEnum, body, account, from, name, time, pushContent, (RensaVioMessageExt) ext);
    }

    private void sendMessage(SessionTypeEnum sessionType, String body, String account, String from, String name, String time, String pushContent, RensaVioMessageExt ext) {
        // ext's sipType becomes the attachment's msgType, which the receive and status paths use
        // to tell chat from call messages. A non-empty ext.pushContent overrides the text from
        // getPushContent.
        ObdaRioSipMessage attachment = new ObdaRioSipMessage(body);
        attachment.setTo(account);
        attachment.setTimestr(time);
        attachment.setFrom(from);
        boolean enablePush = true;
        boolean enablePersist = true;
        if (ext != null) {
            attachment.setMsgType(ext.sipType);
            enablePush = ext.enablePush;
            if (StringUtils.isNotEmpty(ext.pushContent)) {
                pushContent = ext.pushContent;
            }
            enablePersist = ext.enablePersist;
        }

        // A send to the logged-in user's own id is dropped here, compared against the account
        // after prefix stripping.
        if (MSConfig.getInstance().getObdarioUserId().equals(account)) {
            RensaVioLog.e(TAG, "account=登录id,自己给自己发送" + account);
            return;
        }
        if (enableLog) {
            writeLog("发送消息", attachment.toJson(true), attachment.getBody());
        }
        // Chat-room messages get no push or persist config and no push payload; only P2P and team
        // messages get them.
        if (SessionTypeEnum.ChatRoom == sessionType) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(account, attachment);
            try {
                NIMClient.getService(ChatRoomService.class)
                        .sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        RensaVioLog.e(TAG, "room消息发送成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        RensaVioLog.e(TAG, "room消息发送失败 code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            } catch (Exception e) {
                RensaVioLog.e(TAG, "云信IM" + e.getMessage());
                BuglyHelper.postBusinessLogException("云信IM", "sendMessage()->SessionTypeEnum.ChatRoom->" + e.getMessage());
            }

        } else {//非聊天室
            IMMessage stickerMessage = MessageBuilder.createCustomMessage(account, sessionType, "果果消息", attachment);
            CustomMessageConfig customMessageConfig = new CustomMessageConfig();
            customMessageConfig.enablePush = enablePush;
            customMessageConfig.enablePersist = enablePersist;
            stickerMessage.setConfig(customMessageConfig);
            log("推送", "是否开启:" + customMessageConfig.enablePush);
            stickerMessage.setPushContent(pushContent);
            // pushTitle comes from ext whenever ext is non-null, so name is used only when ext is
            // null; the public overload always passes a non-null ext.
            if (customMessageConfig.enablePush) {
                Map<String, Object> pushPayload = new HashMap<>();
                if (ext != null) {
                    pushPayload.put("pushTitle", ext.pushTitle);
                } else {
                    pushPayload.put("pushTitle", name);
                }

                //vivo推送分类
                JSONObject vivo = new JSONObject();
                try {
                    vivo.put("classification", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pushPayload.put("vivoField", vivo);
                stickerMessage.setPushPayload(pushPayload);
            }
            try {
                NIMClient.getService(MsgService.class)
                        .sendMessage(stickerMessage, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        RensaVioLog.e(TAG, "消息发送成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        RensaVioLog.e(TAG, "消息发送失败 code:" + code);
                        // Failures reach BuglyHelper only when the im_KEY_PUSH_LOG switch is on,
                        // and then only for codes 408, 404 and 416; other codes are just logged,
                        // while onException always reports.
                        if (logReport()) {

                            if (code == 408) {
                                BuglyHelper.postBusinessLogException("云信IM408", "发送消息408:" + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                                RensaVioLog.d(3, TAG, "云信IM", "发送消息408:" + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                            } else if (code == 404) {
                                BuglyHelper.postBusinessLogException("云信IM404", "对象不存在出了404:" + account + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                                RensaVioLog.d(3, TAG, "云信IM", "发送消息404:" + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                            } else if (code == 416) {
                                BuglyHelper.postBusinessLogException("云信IM416", "超过频率控制,416:" + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                                RensaVioLog.d(3, TAG, "云信IM", "发送消息416:" + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        BuglyHelper.postBusinessLogException("云信IM", "消息发送异常:" + exception.getMessage() + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                    }
                });
            } catch (Exception e) {
                RensaVioLog.e(TAG, "云信IM" + e.getMessage());
                BuglyHelper.postBusinessLogException("云信IM", "sendMessage()->非SessionTypeEnum.ChatRoom->" + e.getMessage());
            }
        }
    }


    private void log(String title, String msg) {
        // Checked here as well as at many call sites, so log calls that are not guarded elsewhere
        // are silent when logging is off.
        if (!enableLog) {
            return;
        }
        RensaVioLog.d(TAG, "RensaVio-" + title + "\n" + msg);
    }

    private void writeLog(String title, String msg, String body) {
        if (!enableLog) {
            return;
        }
        log(title, msg);
        try {
            // The body is expected to be Base64 without line wrapping; any decode failure,
            // including a null or non-Base64 body, only skips this second log line.
            String content = new String(Base64.decode(body, Base64.NO_WRAP));
            RensaVioLog.w(TAG, title + "RensaVio-body:\n" + content);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean enableReceiveMessage() {
        // Reads the shared receive switch; with defaultOpen false, receiving stays off until the
        // preference is set to true.
        return SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_IM_YX_RECEIVE_ENABLE", defaultOpen);
    }

    @Override
    public boolean enableSendMessage() {
        // Reads the shared send switch, which defaults to off in the same way; sendMessage and
        // both status observers depend on it.
        return SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_IM_YX_SEND_ENABLE", defaultOpen);
    }


    @Override
    public void muteTeam(final boolean mute) {
        // Applies Mute or All to every team in the queried list, one muteTeam request per team; a
        // failed query does nothing.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                if (CheckNullUtils.isNotEmpty(teams)) {
                    for (Team team : teams) {
                        TeamMessageNotifyTypeEnum typeEnum = TeamMessageNotifyTypeEnum.All;
                        if (mute) {
                            typeEnum = TeamMessageNotifyTypeEnum.Mute;
                        }
                        muteTeam(team.getId(), typeEnum);
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    @Override
    public boolean logReport() {
        // Controls only the extra failure reporting in sendMessage and defaults to false.
        return SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_PUSH_LOG", false);
    }


    public void initYX() {
        // The SDK is initialized only in the main process. Notifications are switched off and
        // RensaVioAttachParser is registered for custom attachments. Without this init, imLogin's
        // catch reports code 666 when the SDK rejects the call as not initialized.
        if (NIMUtil.isMainProcess(RensaVioConfig.mContext)) {
            // 仅在主进程中初始化SDK
            NIMClient.initSDK();
            NIMClient.toggleNotification(false);
            //自定义附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new RensaVioAttachParser());// 云信
        }
    }


}
