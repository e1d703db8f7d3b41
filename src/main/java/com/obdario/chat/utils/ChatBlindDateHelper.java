/*
 * A singleton queues incoming one-to-one requests and periodically shows them as a dialog over the
 * current activity. addSequenceData puts the newest request first and keeps at most two. A
 * background thread counts seconds and, every showTime seconds, posts to a Handler that calls
 * showBlindDateDialog. That method shows the front request unless a dialog is already open or the
 * current page is excluded. A 30-second CountDownTimer closes the dialog, and the dismiss callback
 * resets the counter. When a tick finds the queue empty, the thread stops; the next add restarts
 * it.
 */
package com.obdario.chat.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BlindDateInfoDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 1对1 单例
 */

public class ChatBlindDateHelper {
    /**
     * Newest request at index 0; trimmed to at most two entries.
     */
    private List<KXQBlindDateRequestEntity> sequence = new ArrayList<>();

    /**
     * Closes the dialog after 30 seconds. The one-second ticks do nothing.
     */
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            if (dateInfoDialog != null && dateInfoDialog.isShowing())
                dateInfoDialog.dismiss();
        }
    };

    //对话框的展示间隔（秒）
    private long showTime;

    /**
     * Double-checked locking on the volatile field below creates only one instance.
     * Handler(Callback) binds to the calling thread's Looper, so the first call needs a thread
     * with one, such as the main thread.
     */
    public static ChatBlindDateHelper getInstance() {
        if (helper == null) {
            synchronized (ChatBlindDateHelper.class) {
                if (helper == null) {
                    helper = new ChatBlindDateHelper();
                }
            }
        }
        return helper;
    }


    private static volatile ChatBlindDateHelper helper;

    //定时器
    private BlindDestroyThread blindThread;
    //计时
    private volatile long blindTime;
    //消息
    private Handler mHandler;
    //对话框对象
    private BlindDateInfoDialog dateInfoDialog;

    private ChatBlindDateHelper() {
        //拿到配置的默认展示时间
        showTime = StringUtil.cInt(ApplicationBase.getAfterBean().getAccost_show_times());
        // A configured value of 0 falls back to 5 seconds. This also keeps the thread's modulus
        // from being zero.
        if (showTime == 0)
            showTime = 5;
        // Each message posted by the thread runs showBlindDateDialog on the Handler's looper
        // thread, so the dialog is never touched from the counting thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showBlindDateDialog();
                return false;
            }
        });

        // The thread starts even when the queue is empty; its first post then finds nothing and
        // stops it.
        blindTime = 0;
        blindThread = new BlindDestroyThread();
        blindThread.start();
    }

    /**
     * Adding to an empty queue schedules an early check and restarts the thread if it was stopped.
     */
    public void addSequenceData(KXQBlindDateRequestEntity requestEntity) {
        if (sequence.size() > 0) {
            sequence.add(0, requestEntity);
        } else {
            sequence.add(0, requestEntity);
            //如果对话框已经在显示中，就不重新开始定时器
            if (dateInfoDialog == null || !dateInfoDialog.isShowing()) {
                RensaVioLog.e("addSequenceData---------------1");
                // Setting the counter one short of showTime makes the next increment reach a
                // multiple. For example, with showTime 5 the counter goes 4, then 5, and a post
                // follows about a second later.
                blindTime = showTime - 1;
            }
            // showBlindDateDialog drops the thread when the queue empties, so it is recreated
            // here.
            if (blindThread == null) {
                RensaVioLog.e("addSequenceData---------------2");
                blindThread = new BlindDestroyThread();
                blindThread.start();
            }
        }

        // With three entries, the oldest at index 2 is dropped.
        if (sequence.size() > 2) {
            sequence.remove(2);
        }
    }

    /**
     * 对话框展示
     */
    private void showBlindDateDialog() {
        try {
            // An empty queue stops the counting thread and clears it, so addSequenceData can start
            // a new one.
            if (sequence.size() == 0) {
                blindThread.interrupt();
                blindThread = null;
                return;
            }
            // Only one dialog is shown at a time; queued requests wait for a later tick.
            if (dateInfoDialog != null && dateInfoDialog.isShowing()) {
                return;
            }
            // The current-activity reference or its target can be null, for example when no
            // activity is in front.
            if (ActivityLifecycleManager.getInstance().getCurrentActivity() == null) return;
            if (ActivityLifecycleManager.getInstance().getCurrentActivity().get() == null) return;
            //拿到当前页面
            Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity().get();
            //排除以下页面不弹窗
            if (activity instanceof AudioChatActivity) return;
            if (activity instanceof RTCStreamingActivity) return;
            // The user detail page blocks the popup while its own one-to-one bottom layout is
            // visible.
            if (activity instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity detailActivity = (UserInfoDetailActivity) activity;
                //如果用户详情显示了1对1布局，就不再弹
                if (detailActivity.userInfoDetailFragment3 != null && detailActivity.userInfoDetailFragment3.bottom_blind_layout != null
                        && detailActivity.userInfoDetailFragment3.bottom_blind_layout.getVisibility() == View.VISIBLE)
                    return;
            }
            if (sequence.size() > 0) {
                //拿到第一个数据
                final KXQBlindDateRequestEntity entity = sequence.get(0);
                //判断是否已过期
                if ((entity.getTime() + entity.getExpire_times()) * 1000L < System.currentTimeMillis()) {
                    sequence.remove(0);
                    return;
                }

                //是否展示弹窗 如果当前在该用户详情页 needShow为false
                boolean needShow = true;

                if (activity instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity detailActivity = (UserInfoDetailActivity) activity;
                    //判断当前是否对应人极简信息 如果是当前人
                    if (TextUtils.equals(entity.getUserid(), detailActivity.userId)) {
                        needShow = false;
                        //发送事件进行刷新
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<KXQBlindDateRequestEntity>("EVENT_CODE_00105", entity));
                        sequence.remove(0);
                    }
                }
                //展示弹窗
                if (needShow) {
                    // The dialog is bound to the current activity.
                    dateInfoDialog = new BlindDateInfoDialog(activity);
                    dateInfoDialog.setRequestEntity(entity);
                    dateInfoDialog.setDialogDisMissListener(new DialogDisMissListener() {
                        @Override
                        public void dialogDisMiss() {
                            // Dismissal cancels the 30-second timeout and zeroes the counter, so
                            // the next popup waits a full showTime.
                            timer.cancel();
                            blindTime = 0;
                        }
                    });
                    // The entry leaves the queue before the dialog shows, so the same request is
                    // never shown twice.
                    sequence.remove(0);
                    timer.start();
                    dateInfoDialog.show(false);
                }
            }

            if (sequence.size() > 2) {
                sequence.remove(2);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 定时器
     */
    class BlindDestroyThread extends Thread {
        /**
         * Each loop adds one to blindTime, sleeps one second, then posts when the count is a
         * nonzero multiple of showTime. An interrupt during the sleep ends the loop.
         */
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    blindTime++;
                    Thread.sleep(1000);
                    //判断是否到展示时间 展示
                    if (blindTime % showTime == 0 && blindTime != 0) {
                        // For example, with showTime 5, posts go out at counts 5, 10, 15 and so
                        // on.
                        mHandler.sendMessage(new Message());
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first queued entry whose accost id matches.
     */
    private void removeTask(String accostId) {
        if (sequence != null && sequence.size() > 0) {
            Iterator<KXQBlindDateRequestEntity> iterator = sequence.iterator();
            while (iterator.hasNext()) {
                KXQBlindDateRequestEntity entity = iterator.next();
                if (TextUtils.equals(entity.getAccost_id(), accostId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    //弹窗结束回调
    public interface DialogDisMissListener {
        /**
         * Called by the dialog when it closes; the helper uses it to cancel the timeout and reset
         * the counter.
         */
        void dialogDisMiss();
    }
}
