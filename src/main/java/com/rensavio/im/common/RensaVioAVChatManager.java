package com.rensavio.im.common;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.data.avc.AVChatExtData;
import com.rensavio.im.data.avc.CallState;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.receiver.RensaVioAVChatState2Observer;
import com.rensavio.im.service.ObserverMessage;
import com.rensavio.im.service.VideoDataCallback;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

/**
 * 云信信令 + 声网音视频的1对1通话管理
 * <p>
 * Call signalling travels as IM messages whose msgType is "1" (audio) or "2" (video). The body is
 * Base64 of {"cmd":"callState","data":{...}}, the same command OfflineCallManager rebuilds from the
 * server: state (a CallState code), cId (the Agora channel), roomToken (the receiver's channel
 * token), roomId (the message room), callee, callType (a CallTypeEnum value), expiredTime (seconds),
 * audioModel and videoModel.
 * <ul>
 * <li>Calling out sends state 1 (AV_CALL_OUT). The server's answer (the message callback extension,
 * read by IMModuleServiceImpl into AVChatExtData) carries the caller's token, the channel and the
 * timeout, or a non-zero ext_code (offline, busy, blacklisted, balance ...) that ends the call.</li>
 * <li>The callee gets state 1 with its own token and reports the incoming call to the app
 * (receiverCalled). Answering joins the channel and sends state 9 (AV_SESSION_OK); refusing sends
 * 6 (AV_CALL_REJECT) or 5 (AV_CALL_BUSY); hanging up sends 10 (AV_HANGUP); a ring that runs out
 * sends 8 (AUDIO_TIMEOUT).</li>
 * <li>Every state change reaches the app through sendCallStatus.</li>
 * </ul>
 * audioModel / videoModel 0 means the call goes through SIP, any other value through this
 * manager (isOpen).
 */
public class RensaVioAVChatManager {
    public static final String TAG = "RensaVioAVChatManager";
    private static volatile RensaVioAVChatManager instance;

    /**
     * 1 音频 2 视频 的通话方式，0 为 SIP
     */
    private int audioModel = 0;
    private int videoModel = 0;
    /**
     * 美颜方式，3 为 FaceUnity
     */
    private int beautyModel = 3;
    /**
     * 匹配视频测试
     */
    public boolean isMatchVideoTest = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ObdarioAVCData avChatData;
    private AgoraAVChat agoraAVChat;
    private IObdarioModuleSeivice iObdarioModuleSeivice;
    /**
     * 呼叫超时（毫秒），服务器下发 time_expired_ms 时更新
     */
    private long callTimeOut = 60 * 1000;
    private boolean connected;
    private Ringtone ringtone;
    private boolean observerRegistered;

    private final Runnable checkCallRunnable = new Runnable() {
        @Override
        public void run() {
            // No answer within the call timeout: the call ends as a timeout on both sides.
            if (isAVChatting() && !connected) {
                log("呼叫超时", "roomId:" + getRoomId());
                hangUp(null, true, true);
            }
        }
    };

    public static RensaVioAVChatManager getInstance() {
        if (instance == null) {
            synchronized (RensaVioAVChatManager.class) {
                if (instance == null) {
                    instance = new RensaVioAVChatManager();
                }
            }
        }
        instance.registerObserver();
        return instance;
    }

    private RensaVioAVChatManager() {
    }

    /**
     * Call messages (msgType other than "0") and the server's answers to those sent reach
     * onParseAVCData through the IM module.
     */
    private synchronized void registerObserver() {
        if (observerRegistered) {
            return;
        }
        try {
            if (RensaVioIMManager.getInstance().getImModuleService() == null) {
                return;
            }
            RensaVioIMManager.getInstance().avChatMessageReceiver(new ObserverMessage<ObdarioAVCData>() {
                @Override
                public void onEvent(ObdarioAVCData data) {
                    onParseAVCData(true, data);
                }
            });
            observerRegistered = true;
        } catch (Exception e) {
            RensaVioLog.e(TAG, "registerObserver:" + e.getMessage());
        }
    }

    private IObdarioModuleSeivice getObdarioService() {
        if (iObdarioModuleSeivice == null) {
            iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        }
        return iObdarioModuleSeivice;
    }

    private AgoraAVChat getAgora() {
        if (agoraAVChat == null) {
            agoraAVChat = new AgoraAVChat(new RensaVioAVChatState2Observer() {
                @Override
                public void onCallStatus(int status, String channel, long value) {
                    onAgoraStatus(status, channel, value);
                }
            });
        }
        return agoraAVChat;
    }

    /****************************************** 配置 ******************************************/

    /**
     * @param type 1 音频，2 视频
     * @return true 走声网（本管理器），false 走 SIP
     */
    public boolean isOpen(int type) {
        if (type == 1) {
            return audioModel != 0;
        } else if (type == 2) {
            return videoModel != 0;
        }
        return false;
    }

    public void setAudioModel(int audioModel) {
        this.audioModel = audioModel;
    }

    public void setVideoModel(int videoModel) {
        this.videoModel = videoModel;
    }

    public int getVideoModel() {
        return videoModel;
    }

    public int getBeautyModel() {
        return beautyModel;
    }

    public void setBeautyModel(int beautyModel) {
        this.beautyModel = beautyModel;
    }

    public long getCallTimeOut() {
        return callTimeOut;
    }

    public ObdarioAVCData getAvChatData() {
        return avChatData;
    }

    public ObdarioAVCData getCurretAvChatData() {
        return avChatData;
    }

    /**
     * 当前通话的频道id
     */
    public String getRoomId() {
        return avChatData == null ? "" : avChatData.getRoomId();
    }

    /**
     * 是否正在通话（呼出、呼入或已接通）
     */
    public boolean isAVChatting() {
        return avChatData != null && avChatData.getCode() != CallState.INVALID;
    }

    /**
     * 是否正在进行 VOIP 通话（VOIP 总是走 SIP）
     */
    public boolean isVoipChating() {
        return isAVChatting() && avChatData.getCallTypeEnum() == CallTypeEnum.VOIP;
    }

    /****************************************** 呼叫 ******************************************/

    /**
     * 呼出
     *
     * @param callTypeEnum 通话类型
     * @param toUserId     对方id
     * @param serviceData  发出后回调，可为空
     */
    public void callOutAVChat(CallTypeEnum callTypeEnum, long toUserId, ServiceData serviceData) {
        String toId = String.valueOf(toUserId);
        if (isAVChatting()) {
            log("呼出", "正在通话中，不能呼出");
            if (serviceData != null) {
                serviceData.onFailed(new ErrorItem(CallState.AV_CALL_BUSY, "正在通话中"));
            }
            return;
        }
        ObdarioAVCData data = new ObdarioAVCData();
        data.setFromId(MSConfig.getInstance().getObdarioUserId());
        data.setToId(toId);
        data.setCallTypeEnum(callTypeEnum);
        data.setTalkStatus(ObdarioAVCData.CALL_OUT);
        data.setCode(CallState.CALL_START);
        avChatData = data;
        connected = false;
        sendCallState(toId, CallState.AV_CALL_OUT);
        mainHandler.removeCallbacks(checkCallRunnable);
        mainHandler.postDelayed(checkCallRunnable, callTimeOut);
        if (serviceData != null) {
            serviceData.onSuccess(data);
        }
    }

    /**
     * 接听或拒接来电（200 接听，486 忙，其他拒接）
     *
     * @param code  应答码
     * @param model 1 音频，2 视频
     */
    public void answerCall(int code, int model) {
        if (!isAVChatting()) {
            return;
        }
        stopRingVoice();
        if (code != 200) {
            hangUp(null, false, true);
            return;
        }
        connected = true;
        mainHandler.removeCallbacks(checkCallRunnable);
        joinChannel(avChatData.getRoomToken());
        sendCallState(avChatData.getToId(), CallState.AV_SESSION_OK);
        notifyCallStatus(CallState.AV_SESSION_OK);
    }

    /**
     * 挂断：通知对方（未接通的来电为拒接，超时为超时），离开频道并清除通话
     *
     * @param serviceData 完成后回调，可为空
     * @param isTimeOut   是否因超时挂断
     * @param notifyState 是否把结束状态通知应用
     */
    public void hangUp(ServiceData serviceData, boolean isTimeOut, boolean notifyState) {
        stopRingVoice();
        mainHandler.removeCallbacks(checkCallRunnable);
        if (isAVChatting()) {
            int state;
            if (isTimeOut) {
                state = CallState.AUDIO_TIMEOUT;
            } else if (!connected && ObdarioAVCData.CALL_IN.equals(avChatData.getTalkStatus())) {
                state = CallState.AV_CALL_REJECT;
            } else {
                state = CallState.AV_HANGUP;
            }
            sendCallState(avChatData.getToId(), state);
            endCall(notifyState ? state : 0);
        }
        if (serviceData != null) {
            serviceData.onSuccess(null);
        }
    }

    /**
     * 进入通话页后不再由管理器检测呼叫超时（页面自己计时）
     */
    public void cancelCheckCall() {
        mainHandler.removeCallbacks(checkCallRunnable);
    }

    /**
     * 解析通话数据：对方发来的通话指令，或服务器对自己所发指令的应答
     *
     * @param fromIM 是否来自IM（离线通话指令为 false）
     */
    public void onParseAVCData(boolean fromIM, ObdarioAVCData data) {
        if (data == null) {
            return;
        }
        AVChatExtData ext = data.getAvChatExtData();
        if (ext != null) {
            onServerAnswer(ext);
            return;
        }
        ObdaRioSipMessage msg = data.getObdaRioSipMessage();
        if (msg == null || StringUtils.isEmpty(msg.getBody())) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(msg.getBody(), Base64.NO_WRAP), "UTF-8"));
            if (!"callState".equals(json.optString("cmd"))) {
                return;
            }
            JSONObject payload = json.optJSONObject("data");
            if (payload == null) {
                return;
            }
            int state = Integer.parseInt(payload.optString("state", "0").trim());
            log("通话指令", "fromIM:" + fromIM + ",from:" + msg.getFrom() + ",state:" + state);
            if (state == CallState.AV_CALL_OUT) {
                onIncomingCall(msg.getFrom(), data.getCallTypeEnum(), payload);
            } else if (isAVChatting() && msg.getFrom() != null && msg.getFrom().equals(avChatData.getToId())) {
                if (state == CallState.AV_SESSION_OK) {
                    connected = true;
                    mainHandler.removeCallbacks(checkCallRunnable);
                    avChatData.setCode(CallState.AV_SESSION_OK);
                    notifyCallStatus(state);
                } else if (state == CallState.AV_CALL_RINGING) {
                    notifyCallStatus(state);
                } else {
                    // reject, busy, hang-up, timeout ... from the other side end the call
                    stopRingVoice();
                    mainHandler.removeCallbacks(checkCallRunnable);
                    endCall(state);
                }
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "onParseAVCData:" + e.getMessage());
        }
    }

    private void onIncomingCall(String from, CallTypeEnum type, JSONObject payload) {
        String callType = payload.optString("callType");
        CallTypeEnum callTypeEnum = StringUtils.isNotEmpty(callType) ? CallTypeEnum.getCallTypeEnum(callType) : type;
        if (isAVChatting()) {
            // one call at a time: the new caller hears busy
            ObdarioAVCData busy = new ObdarioAVCData();
            busy.setRoomId(payload.optString("cId"));
            busy.setCallTypeEnum(callTypeEnum);
            sendCallState(from, CallState.AV_CALL_BUSY, busy);
            return;
        }
        String model = isVideo(callTypeEnum) ? payload.optString("videoModel") : payload.optString("audioModel");
        if (StringUtils.isNotEmpty(model)) {
            try {
                if (isVideo(callTypeEnum)) {
                    videoModel = Integer.parseInt(model);
                } else {
                    audioModel = Integer.parseInt(model);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        ObdarioAVCData data = new ObdarioAVCData();
        data.setFromId(MSConfig.getInstance().getObdarioUserId());
        data.setToId(from);
        data.setCallTypeEnum(callTypeEnum);
        data.setTalkStatus(ObdarioAVCData.CALL_IN);
        data.setRoomId(payload.optString("cId"));
        data.setChannelId(payload.optString("cId"));
        data.setRoomToken(payload.optString("roomToken"));
        data.setMsgRoomId(payload.optString("roomId"));
        data.setCode(CallState.CALL_START);
        long expired = payload.optLong("expiredTime", 0);
        if (expired > 0) {
            callTimeOut = expired * 1000;
        }
        avChatData = data;
        connected = false;
        sendCallState(from, CallState.AV_CALL_RINGING);
        if (isVideo(callTypeEnum)) {
            startRingVoice();
        }
        mainHandler.removeCallbacks(checkCallRunnable);
        mainHandler.postDelayed(checkCallRunnable, callTimeOut);
        IObdarioModuleSeivice service = getObdarioService();
        if (service != null) {
            service.receiverCalled(from, data.getRoomId(), callTypeEnum.getValue());
        }
    }

    /**
     * 服务器对呼出指令的应答：ext_code 非0 为失败原因，否则带自己的频道令牌
     */
    private void onServerAnswer(AVChatExtData ext) {
        if (!isAVChatting()) {
            return;
        }
        if (ext.getState() != 0) {
            log("呼叫失败", "state:" + ext.getState());
            mainHandler.removeCallbacks(checkCallRunnable);
            endCall(ext.getState());
            return;
        }
        if (!ObdarioAVCData.CALL_OUT.equals(avChatData.getTalkStatus()) || StringUtils.isEmpty(ext.getRoomId())) {
            return;
        }
        avChatData.setAvChatExtData(ext);
        avChatData.setRoomId(ext.getRoomId());
        avChatData.setChannelId(ext.getRoomId());
        avChatData.setRoomToken(ext.getToken());
        avChatData.setToRoomToken(ext.getToToken());
        avChatData.setMsgRoomId(ext.getMsgRoomId());
        if (ext.getTimeOut() > 0) {
            callTimeOut = ext.getTimeOut();
            mainHandler.removeCallbacks(checkCallRunnable);
            mainHandler.postDelayed(checkCallRunnable, callTimeOut);
        }
        // the caller waits in the channel for the callee
        joinChannel(ext.getToken());
        notifyCallStatus(CallState.AV_CALL_OUT);
    }

    /****************************************** 声网 ******************************************/

    private void joinChannel(String token) {
        if (avChatData == null) {
            return;
        }
        int uid = 0;
        try {
            uid = Integer.parseInt(avChatData.getFromId());
        } catch (Exception ignored) {
        }
        avChatData.setUid(uid);
        try {
            AgoraAVChat agora = getAgora();
            agora.initializeAgoraEngine(RensaVioConfig.mContext);
            int ret = agora.joinChannel(isVideo(avChatData.getCallTypeEnum()), token, avChatData.getRoomId(), uid);
            log("声网", "joinChannel:" + ret);
        } catch (Throwable e) {
            // the RTC engine could not start (no native library on this device)
            RensaVioLog.e(TAG, "joinChannel:" + e);
            hangUp(null, false, false);
            notifyCallStatus(CallState.AV_CALL_ERROR);
        }
    }

    private void onAgoraStatus(int status, String channel, long value) {
        log("声网状态", "status:" + status + ",value:" + value);
        if (status == 9) {
            // first remote video frame: show the other side
            if (agoraAVChat != null) {
                agoraAVChat.setupRemoteVideo((int) value);
            }
        } else if (status == 10) {
            // the other side left the channel
            if (isAVChatting()) {
                if (agoraAVChat != null) {
                    agoraAVChat.onRemoteUserLeft();
                }
                endCall(CallState.AV_HANGUP);
            }
        }
    }

    public void bindViewLocalVideo(FrameLayout localContainer) {
        getAgora().bindLocalView(localContainer);
    }

    public void bindViewRemoteVideo(FrameLayout remoteContainer) {
        getAgora().bindRemoteView(remoteContainer);
    }

    /**
     * 开启本地视频采集与预览
     */
    public void startVideoCapture(VideoDataCallback videoDataCallback, BeautyLevelData beautyLevelData) {
        try {
            AgoraAVChat agora = getAgora();
            agora.initVideoConfig(RensaVioConfig.mContext, beautyLevelData, beautyModel);
            agora.startVideoPreview(videoDataCallback);
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "startVideoCapture:" + e);
        }
    }

    public void toggleSpeaker(boolean open) {
        try {
            getAgora().toggleSpeaker(open);
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "toggleSpeaker:" + e);
        }
    }

    public void switchCamera() {
        try {
            getAgora().switchCamera();
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "switchCamera:" + e);
        }
    }

    public void openCamera() {
        try {
            getAgora().enableLocalVideo(true);
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "openCamera:" + e);
        }
    }

    public void closeCamera() {
        try {
            getAgora().enableLocalVideo(false);
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "closeCamera:" + e);
        }
    }

    /****************************************** 铃声 ******************************************/

    private void startRingVoice() {
        try {
            Context context = RensaVioConfig.mContext;
            if (context == null) {
                return;
            }
            stopRingVoice();
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "startRingVoice:" + e.getMessage());
        }
    }

    public void stopRingVoice() {
        if (ringtone != null) {
            try {
                ringtone.stop();
            } catch (Exception ignored) {
            }
            ringtone = null;
        }
    }

    /****************************************** 内部 ******************************************/

    private void endCall(int state) {
        try {
            if (agoraAVChat != null) {
                agoraAVChat.leaveChannel();
                agoraAVChat.removeLocalVideo();
            }
        } catch (Throwable e) {
            RensaVioLog.e(TAG, "leaveChannel:" + e);
        }
        connected = false;
        if (avChatData != null) {
            avChatData.reset();
        }
        if (state != 0) {
            notifyCallStatus(state);
        }
    }

    private void notifyCallStatus(int state) {
        IObdarioModuleSeivice service = getObdarioService();
        if (service != null) {
            service.sendCallStatus(state);
        }
    }

    private void sendCallState(String to, int state) {
        sendCallState(to, state, avChatData);
    }

    /**
     * 发送通话指令（IM 消息，msgType 1 音频 / 2 视频）
     */
    private void sendCallState(String to, int state, ObdarioAVCData data) {
        if (StringUtils.isEmpty(to) || data == null) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("state", String.valueOf(state));
            payload.put("cId", data.getRoomId() == null ? "" : data.getRoomId());
            payload.put("callee", ObdarioAVCData.CALL_OUT.equals(data.getTalkStatus()) ? to : MSConfig.getInstance().getObdarioUserId());
            CallTypeEnum type = data.getCallTypeEnum() == null ? CallTypeEnum.AUDIO : data.getCallTypeEnum();
            payload.put("callType", type.getValue());
            payload.put("audioModel", String.valueOf(audioModel));
            payload.put("videoModel", String.valueOf(videoModel));
            JSONObject json = new JSONObject();
            json.put("cmd", "callState");
            json.put("data", payload);
            String body = Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            RensaVioMessageExt ext = new RensaVioMessageExt();
            ext.sipType = isVideo(type) ? ObdaRioSipMessage.TYPE_VIDEO : ObdaRioSipMessage.TYPE_AUDIO;
            // only the invitation is pushed and kept
            ext.enablePush = state == CallState.AV_CALL_OUT;
            ext.enablePersist = state == CallState.AV_CALL_OUT;
            RensaVioIMManager.getInstance().sendMessage(body, to, "", 3, ext);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "sendCallState:" + e.getMessage());
        }
    }

    private static boolean isVideo(CallTypeEnum type) {
        return type == CallTypeEnum.VIDEO || type == CallTypeEnum.VIDEO_MATCH;
    }

    private void log(String title, String msg) {
        if (!RensaVioConfig.DEBUG) return;
        RensaVioLog.e(TAG, "RensaVio-" + title + "\n" + msg);
    }
}
