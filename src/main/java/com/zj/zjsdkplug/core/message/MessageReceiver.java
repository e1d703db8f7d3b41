/*
 * Receives broadcasts with the action ZJSDK_Message and turns their event extra into one
 * MessageListener call. Integer payloads are read with a default of 0, and string payloads may be
 * null. Events without a matching case are dropped, as are intents with any other action.
 */
package com.zj.zjsdkplug.core.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zj.zjsdkplug.util.SdkLog;

public class MessageReceiver extends BroadcastReceiver {

    /**
     * The integral, task and gameExit callbacks receive the uid extra. The ad reward, loaded and
     * trade-id callbacks receive the adId extra.
     */
    public interface MessageListener {
        void onIntegralNotEnough(String uid, int needIntegral);

        void onIntegralExpend(String uid, int expendIntegral);

        void onFinishTasks(String uid, int finishTasks);

        void onGameExit(String uid);

        void onRewardIntegral(String uid, int rewardIntegral);

        void onAdReward(String positionId);

        void onAdLoaded(String positionId);

        void onAdTradeId(String positionId);

        void onAdClick();

        void onUserBehavior(String behaviorType);
    }

    /**
     * May be null, in which case every event is read and then dropped.
     */
    private final MessageListener listener;

    public MessageReceiver(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        SdkLog.debugLogLong("ZjMessageBridge", "onReceive -> action = " + action);
        if ("ZJSDK_Message".equals(action)) {
            String event = intent.getStringExtra("event");
            String uid = intent.getStringExtra("uid");
            // The event extra must be present, since a switch on a null String throws
            // NullPointerException. uid is read for every event but is passed on only by the
            // integral, task and gameExit cases.
            switch (event) {
                // This event reports integral and goes to onRewardIntegral; the position-based
                // reward is the onZjAdReward1 event below.
                case "onZjAdReward":
                    // A missing rewardIntegral extra arrives as 0, and the same default applies to
                    // the other integer extras.
                    int rewardIntegral1 = intent.getIntExtra("rewardIntegral", 0);
                    if (listener != null) {
                        listener.onRewardIntegral(uid, rewardIntegral1);
                    }
                    break;
                case "integralNotEnough":
                    int needIntegral = intent.getIntExtra("needIntegral", 0);
                    if (listener != null) {
                        listener.onIntegralNotEnough(uid, needIntegral);
                    }
                    break;
                case "integralExpend":
                    int expendIntegral = intent.getIntExtra("expendIntegral", 0);
                    if (listener != null) {
                        listener.onIntegralExpend(uid, expendIntegral);
                    }
                    break;
                case "finishTasks":
                    int finishTasks = intent.getIntExtra("finishTasks", 0);
                    if (listener != null) {
                        listener.onFinishTasks(uid, finishTasks);
                    }
                    break;
                case "gameExit":
                    if (listener != null) {
                        listener.onGameExit(uid);
                    }
                    break;
                case "onZjUserBehavior":
                    // Reads the behavior extra; uid is not passed on.
                    String behaviorType = intent.getStringExtra("behavior");
                    if (listener != null) {
                        listener.onUserBehavior(behaviorType);
                    }
                    break;
                case "onZjAdReward1":
                    // positionId is declared here and reused by the next two cases, which also
                    // read the adId extra.
                    String positionId = intent.getStringExtra("adId");
                    if (listener != null) {
                        listener.onAdReward(positionId);
                    }
                    break;
                case "onZjAdLoaded1":
                    positionId = intent.getStringExtra("adId");
                    if (listener != null) {
                        listener.onAdLoaded(positionId);
                    }
                    break;
                case "onZjAdTradeId":
                    positionId = intent.getStringExtra("adId");
                    if (listener != null) {
                        listener.onAdTradeId(positionId);
                    }
                    break;
                // Carries no payload; neither uid nor adId is passed on.
                case "onZjAdClick1":
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    break;
            }
        }
    }
}
