/*
 * An abstract Agora engine event handler that turns selected callbacks into onCallStatus calls
 * posted to the main looper. Join success reports 1 with the channel name. The first decoded
 * remote video reports 9, and a user going offline reports 10, both with an empty channel. Each
 * report carries the uid as the value. Callbacks whose uid is a four-digit number starting with 8
 * are dropped before anything is posted. Subclasses supply onCallStatus to react to these codes.
 */
package com.rensavio.im.receiver;

import android.os.Handler;
import android.os.Looper;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * avchatstate 声网 回调
 */
public abstract class RensaVioAVChatState2Observer extends IRtcEngineEventHandler {

    public static final String TAG = "AiLiaoAVChatState2Observer";


    /**
     * The codes passed from this class are 1, 9 and 10. The value is the int uid widened to long.
     */
    public abstract void onCallStatus(int status, String channel, long value);


    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        if (isSystemUid(uid)) return;
        RensaVioLog.d(TAG,"声网,onJoinChannelSuccess,分配的Channel ID:" + channel + ",加入房间总耗时(毫秒)elapsed:" + elapsed+"，uid："+uid);

        // Posting through a main-looper Handler makes onCallStatus run on the UI thread, whatever
        // thread delivered this callback.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onCallStatus(1, channel, uid);
            }
        });


    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        if (isSystemUid(uid)) return;
        log("onFirstRemoteVideoDecoded", "uid:" + uid);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onCallStatus(9, "", uid);
            }
        });


    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {

        // Unlike the other overrides, this one does not call super before filtering.
        if (isSystemUid(uid)) return;

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onCallStatus(10, "", uid);
            }
        });


    }


    private void log(String key, String info) {
        RensaVioLog.d(TAG, "声网-" + key, info);
    }

    /**
     * 系统的uid 格式为 8xxx
     *
     * @param uid
     * @return
     */
    private boolean isSystemUid(int uid) {
        // For example, 8123 matches, while 81234 fails the length check and 7123 fails the prefix.
        // A negative uid starts with "-", so it never matches.
        String uids = String.valueOf(uid);
        return uids.startsWith("8") && uids.length() == 4;
    }


}
