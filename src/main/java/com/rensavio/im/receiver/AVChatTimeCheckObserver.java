/*
 * A process-wide singleton that calls every registered Observer<Integer> with 0 on the main
 * thread. It repeats this at an interval read in seconds from preferences. Registering the first
 * observer starts one self-reposting TimeCheckObserver. Unregistering the last one cancels every
 * pending timer. TIME_DELAY is shared state: each new timer rewrites it from preferences, and each
 * run reposts with it. Because the constructor builds a Handler from RensaVioIMManager's context,
 * that context must exist before the first getInstance call.
 */
package com.rensavio.im.receiver;

import android.os.Handler;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 按配置的间隔定时通知观察者
  */

public class AVChatTimeCheckObserver {


    public  final  static String TAG ="AVChatTimeCheckObserver";



    /**
     * The holder class defers creating the singleton until getInstance first touches it.
     */
    private static class InstanceHolder {
        public final static AVChatTimeCheckObserver instance = new AVChatTimeCheckObserver();
    }

    public static AVChatTimeCheckObserver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * These are the observers to notify. A separate list tracks the running timers.
     */
    private List<Observer<Integer>> timecheckObserverLocal = new ArrayList<>(1);
    private List<TimeCheckObserver> timeCheckObservers = new ArrayList<>();
    private Handler uiHandler;
    /**
     * This is in milliseconds. The 6000 default only applies until a TimeCheckObserver constructor
     * overwrites it.
     */
    private int TIME_DELAY = 6000;
    public AVChatTimeCheckObserver() {
        // Timers run on the main thread. RensaVioIMManager's context must be set before the first
        // getInstance call.
        uiHandler = new Handler(RensaVioIMManager.getContext().getMainLooper());
    }

    private <T> void notifyObservers(List<Observer<T>> observers, T payload) {
        if (observers == null || observers.isEmpty()) {
            return;
        }
        // A copy is iterated so an observer can unregister inside onEvent without modifying the
        // list being walked.
        List<Observer<T>> localCopy = new ArrayList<>(observers.size());
        localCopy.addAll(observers);

        for (Observer<T> observer : localCopy) {
            observer.onEvent(payload);
        }
    }

    /**
     * No duplicate check is made. Registering the same observer twice makes it notified twice per
     * tick, and each remove drops one occurrence.
     */
    private <T> void registerObservers(List<Observer<T>> observers, Observer<T> observer,
                                       boolean register) {
        if (observers == null || observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void observeTimeCheckNotification(Observer<Integer> observer, boolean register) {

        RensaVioLog.d(TAG, "observeTimeCheckNotification->" + observer + "#" + register);
        registerObservers(timecheckObserverLocal, observer, register);
        // One repeating timer runs while any observer is registered. It stops when the last
        // observer unregisters.
        if (register) {
            // The timer list is checked, not the observer list, so a second registration never
            // starts a second timer.
            if (timeCheckObservers.isEmpty()) {
                addTimeCheck();
            }
        }else if (timecheckObserverLocal.isEmpty()) {
            removeAllTimeCheck();
        }


    }




    /**
     * 定时检查，每次执行后按 TIME_DELAY 重新投递自身
     */
    private class TimeCheckObserver implements Runnable {
        TimeCheckObserver() {
            // The stored value is in seconds. The default "6" gives 6 × 1000 = 6000 ms, and "10"
            // gives 10000 ms. A non-numeric value makes parseInt throw, and then no timer is
            // created.
            String time = SharePreferenceHelper.getInstance().getStringValue("im_KEY_TALK_REFRESH_TIME","6");

            RensaVioLog.d(TAG, "notify api 调用 time: "+time);
            TIME_DELAY= Integer.parseInt(time) *1000;
        }

        @Override
        public void run() {
            RensaVioLog.d(TAG, "notify api 调用 ");
            notifyObservers(timecheckObserverLocal, 0);
            // The timer reposts itself, so it keeps firing until removeCallbacks clears the
            // pending post.
            uiHandler.postDelayed(this, TIME_DELAY);
        }
    }

    private void addTimeCheck() {
        TimeCheckObserver observer = new TimeCheckObserver();
        timeCheckObservers.add(observer);
        // The first notification comes after one full delay, not immediately on registration.
        uiHandler.postDelayed(observer, TIME_DELAY);
    }
    private void removeAllTimeCheck(){
        RensaVioLog.d(TAG, "remove all timecheck");
        if (CheckNullUtils.isNotEmpty(timeCheckObservers)) {
            for (TimeCheckObserver observer : timeCheckObservers) {
                uiHandler.removeCallbacks(observer);
            }
        }
        // The list is cleared so the next registration sees it empty and starts a fresh timer.
        timeCheckObservers.clear();
    }




}
