/*
 * Sends typing and talking indicators to a chat partner as entering messages and throttles them by
 * a time interval. The constructor reads the stored chat_conf JSON; without it, or when is_enable
 * is not "1", nothing is sent, and its interval_time in seconds replaces the 10-second default.
 * handleSendEnteringMessage sends a start at most once per interval, and
 * handleStopSendEnteringMessage sends a matching stop only if a start went out within the
 * interval. getEnteringTimeInterval gives the time an indicator has left, judged from a message
 * timestamp.
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.entity.EnteringContentEntity;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import java.io.Serializable;

public class EnteringHelper {

    public static final int FLAG_STOP = 0;
    public static final int FLAG_START = 1;
    public static final int ENTERING_TYPE_TEXT = 1; // 对方正在输入...
    public static final int ENTERING_TYPE_AUDIO = 2; // 对方正在讲话...

    public static final String ENTERING = "对方正在输入...";
    public static final String TALKING = "对方正在讲话...";

    /**
     * Static, so the interval set by the most recent constructor applies to every instance.
     */
    private static long TIME_INTERVAL = 10 * 1000;

    private int curEnterintType;
    // 发送正在输入消息时间
    private long sendTime;
    private ChatConf chatConf;
    private Gson mGson;

    private boolean sendText;
    private boolean isEntering;
    private Handler mHandlerEntering;

    public EnteringHelper() {
        mGson = new Gson();
        mHandlerEntering = new Handler();

        String chatCond = AppData.getStringData("chat_conf", "");
        if (!TextUtils.isEmpty(chatCond)) {
            chatConf = mGson.fromJson(chatCond, ChatConf.class);
            if (chatConf != null && !TextUtils.isEmpty(chatConf.getInterval_time())) {
                // interval_time is in seconds, so "5" gives 5000 ms; text that is not a whole
                // number makes parseLong throw out of the constructor.
                TIME_INTERVAL = Long.parseLong(chatConf.getInterval_time()) * 1000;
            }
        }
    }

    public boolean isSendText() {
        return sendText;
    }

    public void setSendText(boolean sendText) {
        this.sendText = sendText;
    }

    public boolean isEntering() {
        return isEntering;
    }

    public void setEntering(boolean entering) {
        isEntering = entering;
    }

    public Handler getmHandlerEntering() {
        return mHandlerEntering;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Needs an enabled config, isRoam "1", a logged-in user id and a friend id. The type is
     * recorded before the user and friend checks, so a later stop reuses it. The id is the user id
     * plus a fixed suffix, so all entering messages from one user share it.
     */
    public void sendEnteringMessage(final int flag, int enterintType, final String friendId, String isRoam) {
        // 本次消息正在输入
        if (chatConf == null || !"1".equals(chatConf.getIs_enable()) || !"1".equals(isRoam)) {
            return;
        }

        // 记录本次进入状态，之后发送停止状态时需一致
        this.curEnterintType = enterintType;
        if (ApplicationBase.getUserInfo() == null || TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        String msgID = ApplicationBase.getUserInfo().getUserid() + "0000000000";
        EnteringContentEntity entity = new EnteringContentEntity();
        entity.setFlag(flag);
        entity.setEnteringType(enterintType);
        ChatMessageManager.sendMessage("entering",
                ChatMessageManager.createMessageTextJson(
                        ChatMessageManager.createMessage(ApplicationBase.getUserInfo().getUserid(),
                                friendId, ApplicationBase.getUserInfo().getNickname(),
                                msgID, mGson.toJson(entity), 20,
                                "", 0L, 0, "send"),
                        "entering", "0"),
                friendId);
    }

    /**
     * With a 10000 ms interval, a message sent 3000 ms ago leaves 7000 ms, while one sent 15000 ms
     * ago gives -5000.
     */
    public long getEnteringTimeInterval(long messageTime) {
        long curTime = System.currentTimeMillis();
        long interval = TIME_INTERVAL - Math.abs(curTime - messageTime);
        if (interval > TIME_INTERVAL) {
            interval = 0;
        }
        AppLogs.PrintLog("EnteringHelper", "TIME_INTERVAL==" + TIME_INTERVAL + " timeInterval==" + interval);
        return interval;
    }

    public void handleSendEnteringMessage(String friendId, String isRoam) {
        if (chatConf == null || !"1".equals(chatConf.getIs_enable())) return;

        if (!"1".equals(isRoam)) return;
        long curTime = System.currentTimeMillis();
        // sendTime starts at 0, so the first call sends. With a 10 s interval, calls at 0 s and 4
        // s send one start, and a call at 11 s sends another.
        if (curTime - getSendTime() > TIME_INTERVAL) {
            setSendTime(curTime);
            sendEnteringMessage(FLAG_START, ENTERING_TYPE_TEXT, friendId, isRoam);
        }
    }

    public void handleStopSendEnteringMessage(String friendId, String isRoam) {
        long curTime = System.currentTimeMillis();
        // A stop goes out only if a start was sent less than one interval ago, and sendTime then
        // returns to 0 so the next typing sends a start at once; the config and roam checks happen
        // inside sendEnteringMessage.
        if (curTime - getSendTime() < TIME_INTERVAL) {
            setSendTime(curTime);
            sendEnteringMessage(FLAG_STOP, curEnterintType, friendId, isRoam);
        }
        setSendTime(0);
    }

    public static class ChatConf implements Serializable {

        private String interval_time;
        /**
         * Defaults to enabled, so a stored config without is_enable still turns indicators on,
         * since Gson keeps field defaults when it uses the no-argument constructor.
         */
        private String is_enable = "1";

        public String getInterval_time() {
            return interval_time;
        }

        public void setInterval_time(String interval_time) {
            this.interval_time = interval_time;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public void setIs_enable(String is_enable) {
            this.is_enable = is_enable;
        }
    }
}
