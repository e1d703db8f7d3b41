/*
 * Runs one voice call in the background and turns its events into updates for the chat screens.
 * The first start reads the call's IntentBean, places or accepts the call through
 * AudioChatMessageUtils and DorrerelInterface, and registers a receiver for call-state and audio
 * broadcasts. Each call-state code is mapped to a message-utils action and then forwarded over
 * RxBus to AudioChatActivity and, while its own static flag is set, to FloatingAudioChatService.
 * Once the call connects, a one-second Timer sends elapsed-time strings through the handler to the
 * main thread, where they are stored in the bean and forwarded the same way. The static
 * onStartCommand flag stops a second start from re-running setup until onDestroy clears it.
 */
package com.obdario.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.utils.AudioChatMessageUtils;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.util.DateTimeUtil;
import com.dorrerel.interfaces.DorrerelInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音聊天后台服务
 */

public class AudioChatService extends Service {
    public static final String TAG = "AudioChatService";

    /**
     * Created along with the service, so it uses the main thread's looper; timer ticks go through
     * it so the bean and RxBus are only touched on that thread.
     */
    private MyHandler mHandler = new MyHandler();

    //通话计时事件类型
    public final static int time_count = 10001;
    /**
     * Static so other components can check whether a call is already set up; it is set on the
     * first start that has an intent and cleared in onDestroy.
     */
    public static boolean onStartCommand = false;
    /**
     * Nothing here writes this except the reset to 0 in onDestroy.
     */
    public static double goldcoin = 0;

    /**
     * Null until the first start with an intent, and every later step reads it, so the receiver
     * and timer assume that start has already run.
     */
    private com.obdario.chat.activity.AudioChatActivity.IntentBean bean;
    private AudioChatMessageUtils messageUtils;
    private DateTimeUtil dateTimeUtil = new DateTimeUtil();
    private TimerTask timerTask = null;
    private Timer timer;
    /**
     * True only while the mic was muted by ACTION_AUDIO_WARNING, so that
     * ACTION_AUDIO_WARNING_FINISH unmutes only what the warning muted.
     */
    private boolean isBroadcastPause = false;


    @Override
    public void onCreate() {
        super.onCreate();
        AppLogs.PrintLog("Ryan", "service_onCreate");
        messageUtils = new AudioChatMessageUtils();
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogs.PrintLog("Ryan", "service_onBind");
        return new AudioChatBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogs.PrintLog("Ryan", "service_onStartCommand");
        // A restarted service can get a null intent; while the flag is already true, later starts
        // are ignored and the first call's bean stays in use.
        if (!onStartCommand && intent != null) {
            onStartCommand = true;
            AppLogs.PrintLog("Ryan", "service_onStartCommand==" + onStartCommand);
            // The "intentBean" extra must be present, because initData reads the bean without a
            // null check.
            bean = (com.obdario.chat.activity.AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
            initData();
            registerBroadcast();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initData() {
        messageUtils.setmUserInfo(bean);
        // Outgoing direct VoIP calls start a match with "V" and are flagged as VoIP; other
        // outgoing calls dial only when they did not come from a match, and every outgoing call
        // then reports callOut.
        if (bean.isCallOut()) {
            if (bean.isDirectCallVoip()) {
                DorrerelInterface.startMatch(bean.getUserid(), "V");
                bean.setCallingVoip(true);
            } else if (!bean.isFromMatch()) {
                DorrerelInterface.startCall(bean.getUserid());
            }
            messageUtils.callOut();
        } else {
            messageUtils.callIn();
        }
    }

    public AudioChatService() {
        super();
    }

    /**
     * 时间Handler内部类
     */
    private class MyHandler extends Handler {
        public static final int TIMESTAMP = 1;

        /**
         * Only TIMESTAMP messages are handled, and an empty time string is stored but not
         * forwarded.
         */
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMESTAMP:
                    bean.setTimeStr((String) msg.obj);
                    if (!TextUtils.isEmpty(bean.getTimeStr())) {
                        RxBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(time_count, bean.getTimeStr()));
                        if (FloatingAudioChatService.onStartCommand) {
                            RxBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(time_count, bean.getTimeStr()));
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Hands in-process clients the service itself; FloatingAudioChatService uses it to reach the
     * message utils and the DateTimeUtil.
     */
    public class AudioChatBinder extends Binder {

        public AudioChatService getService() {
            return AudioChatService.this;
        }
    }

    public DateTimeUtil getDateTimeUtil() {
        return dateTimeUtil;
    }

    public AudioChatMessageUtils getMessageUtils() {
        return messageUtils;
    }

    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.CALLING_STATE_ACTION);
        intfilter.addAction(BoardCastContacts.ACTION_AUDIO_WARNING);
        intfilter.addAction(BoardCastContacts.ACTION_AUDIO_STOP);
        intfilter.addAction(BoardCastContacts.ACTION_AUDIO_WARNING_FINISH);
        // From API 33 a receiver for these app-private actions must state whether it is exported,
        // so it is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intfilter);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.CALLING_STATE_ACTION)) {
                // A missing extra reads as 0, which is handled like any other unhandled state.
                int state = intent.getIntExtra("calling_state", 0);
                AppLogs.PrintLog(TAG, "收到语音通话状态：" + state);
                switch (state) {
                    case 0: break;
                    case 1: break;
                    case 3: //对方不在线
                        messageUtils.offline();
                        break;
                    case 4: //被叫忙
                        messageUtils.busy();
                        break;
                    case 5: //主叫忙
                        messageUtils.busy();
                        break;
                    case 6: //对方拒绝
                        messageUtils.rejiect();
                        break;
                    case 619:
                    case 630: //主叫方余额不足 or //被叫方余额不足
                        messageUtils.cancelCallOut();
                        break;
                    case 8: //服务器无完整应答
                        messageUtils.unAnswer();
                        break;
                    case 622: //被叫方设定为免打扰模式
                        messageUtils.notDisturb();
                        break;
                    // Marking the bean as calling is what later lets state 10 and
                    // ACTION_AUDIO_STOP treat the call as answered and report its duration.
                    case 9: //连接成功
                        messageUtils.onThePhone();
                        bean.setCalling(true);
                        setCallTime();  //开始通话计时
                        break;
                    case 10: //通话结束
                        // The timer is stopped first so no later tick changes the time string that
                        // is saved.
                        timeCancel();
                        if (bean.isCalling()) {
                            // When no tick was delivered the duration falls back to "00:00"; an
                            // incoming call that never connected gets no message.
                            String time_finish = !TextUtils.isEmpty(bean.getTimeStr()) ? bean.getTimeStr() : "00:00";
                            messageUtils.hangUp(time_finish);
                        } else if (bean.isCallOut()) {
                            messageUtils.unAnswer();
                        }
                        break;
                    case 11: //取消呼叫
                        messageUtils.cancelCallOut();
                        break;
                    case 101:
                        break;
                    case 607:
                        messageUtils.rejiect();
                        break;
                    default:
                        break;
                }
                // Every state, handled or not, is forwarded so the screens can react on their own.
                RxBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(state, null));
                if (FloatingAudioChatService.onStartCommand) {
                    RxBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(state, null));
                }
            }
            else if (BoardCastContacts.ACTION_AUDIO_WARNING.equals(action)) {
                // If the user had already muted, nothing changes and the flag stays false, so the
                // finish broadcast leaves the mic muted.
                if (bean != null && !bean.isMute()) {
                    isBroadcastPause = true;
                    bean.setMute(true);
                    DorrerelInterface.setMicMute(true);
                }
            }
            else if (BoardCastContacts.ACTION_AUDIO_WARNING_FINISH.equals(action)) {
                if (bean != null && isBroadcastPause) {
                    isBroadcastPause = false;
                    bean.setMute(false);
                    DorrerelInterface.setMicMute(false);
                }
            }
            else if (BoardCastContacts.ACTION_AUDIO_STOP.equals(action)) {
                // While AudioChatActivity is the current activity, this broadcast is ignored here.
                if (ActivityLifecycleManager.getInstance().getCurrentActivity() != null
                    && ActivityLifecycleManager.getInstance().getCurrentActivity().get() instanceof AudioChatActivity) {
                    return;

                }
                if (bean == null) {
                    return;
                }
                timeCancel();
                DorrerelInterface.endCall(1);
                // An outgoing call that never connected is cancelled and its voice stopped; a
                // connected call is hung up and its recent-message entry updated with code 16 and
                // the duration.
                if (bean.isCallOut() && !bean.isCalling()) {
                    getMessageUtils().cancelCallOut();
                    DorrerelInterface.stopVoice(1);
                } else if (bean.isCalling()) {
                    String time_finish = !TextUtils.isEmpty(bean.getTimeStr()) ? bean.getTimeStr() : "00:00";
                    getMessageUtils().hangUp(time_finish);
                    RecentmessageUtils.upDateStateAndMessage(bean.getUserid(), 16, time_finish);
                }
            }
        }
    };

    /**
     * Fields are not cleared; setCallTime replaces both with new instances.
     */
    private void timeCancel() {

        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
    }

    /***
     * 设定开启时间
     */
    private void setCallTime() {
        timeCancel();
        // A cancelled Timer cannot schedule again, so each connection gets a new one.
        timer = new Timer("call_ping");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                android.os.Message message;
                message = mHandler.obtainMessage();
                message.what = MyHandler.TIMESTAMP;
                // Runs on the timer thread; it only builds the string and hands it to the
                // main-thread handler.
                message.obj = dateTimeUtil.GetTimerTip(false);
                mHandler.sendMessage(message);

            }
        };
        // No initial delay, so the first tick arrives at once and later ones about every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only when a start was handled, and unregistering one that was
        // never registered throws IllegalArgumentException, which is swallowed here.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
        }

        //取消TimerTask计时器
        timeCancel();
        // Clearing the statics lets the next start of the service run setup again.
        onStartCommand = false;
        goldcoin = 0;
        AppLogs.PrintLog("Ryan", "service_onDestroy");
    }
}
