/*
 * JavaScript bridge for ad pages. The page loads and shows reward ads through RewardAd, which
 * reports back via eventCallBack and so to the page's zjJSAdSdkCallBack function. Most other
 * methods turn page events into broadcasts with action "ZJSDK_Message", an "event" extra naming
 * the event and a "uid" extra. It also checks and requests location permissions under request code
 * 2024, which the host can pass back to hasAllPermissionsGranted, and it opens Yw task pages. The
 * context from setJSSDKCallBack must be an Activity.
 */
package com.zj.zjsdkplug.js;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.zj.zjsdk.api.i.IJsAdSdk;
import com.zj.zjsdkplug.js.ad.AdEventListener;
import com.zj.zjsdkplug.js.ad.RewardAd;
import com.zj.zjsdkplug.util.DeviceInfo;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ZjJSAdSdk extends JsBridgeBase implements IJsAdSdk, AdEventListener {

    private final static String TAG = "ZjJSAdSdk";

    /**
     * Only the latest ad is kept: each loadAd replaces it, and showAd shows whichever is current.
     */
    private RewardAd rewardAd;

    public ZjJSAdSdk() {
        callBackName = "zjJSAdSdkCallBack";
    }

    /**
     * Returns true only if fine and coarse location are both granted; otherwise it requests the
     * missing ones and returns false at once, without waiting for the user's answer.
     */
    @JavascriptInterface
    public boolean checkAndRequestPermission() {
        List<String> permissionStrings = new ArrayList();
        Activity activity = (Activity)context;

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionStrings.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionStrings.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionStrings.size()== 0){
            return true;
        }else{
            String[] permissions = new String[permissionStrings.size()];
            permissionStrings.toArray(permissions);
            // The code 2024 is what hasAllPermissionsGranted(int, int[]) matches against.
            activity.requestPermissions(permissions, 2024);
            return false;
        }
    }

    @Override
    public void eventCallBack(String result, String msg) {
        executeCallBack(result, msg);
    }

    @JavascriptInterface
    public void finishTasks(String uid, int finishTasks) {
        SdkLog.debugLogLong(TAG, "finishTasks,finishTasks=" + finishTasks);
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", uid);
        intent.putExtra("finishTasks", finishTasks);
        // Receivers filter on the action, read the event name, and find the count under
        // "finishTasks".
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void gameExit(String uid) {
        SdkLog.debugLogLong(TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", uid);
        context.sendBroadcast(intent);
    }

    /**
     * True only for request code 2024 with no denied result.
     */
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return requestCode == 2024 && this.hasAllPermissionsGranted(grantResults);
    }

    /**
     * A value of -1 is PackageManager.PERMISSION_DENIED; an empty array counts as all granted.
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for(int grantResult : grantResults) {
            if (grantResult == -1) {
                return false;
            }
        }

        return true;
    }

    @JavascriptInterface
    public void integralExpend(String uid, int expendIntegral){
        SdkLog.debugLogLong(TAG, "integralExpend,expendIntegral=" + expendIntegral);
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", uid);
        intent.putExtra("expendIntegral", expendIntegral);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralNotEnough(String uid, int needIntegral){
        SdkLog.debugLogLong(TAG, "integralNotEnough");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", uid);
        intent.putExtra("needIntegral", needIntegral);
        context.sendBroadcast(intent);
    }

    @Override
    @JavascriptInterface
    public void loadAd(String adType, String adId) {
        // With a user set, the ad gets that user's ID, scene "default_reward" and 0 tasks; without
        // one, the shorter RewardAd form is used.
        if (user != null) {
            rewardAd = new RewardAd((Activity) context, adType, user.userID, "default_reward", 0, adId, this);
        } else {
            rewardAd = new RewardAd((Activity) context, adType, adId, this);
        }
        rewardAd.load();
    }

    @JavascriptInterface
    public void loadAd(String adType, String uid, String sceneId, int scenTasks, String adId) {
        rewardAd = new RewardAd((Activity) context, adType, uid, sceneId, scenTasks, adId, this);
        rewardAd.load();
    }

    @JavascriptInterface
    public void loadAdWithUser(String adType, String uid, String sceneId, int scenTasks, String adId) {
        // Does the same as the five-argument loadAd.
        rewardAd = new RewardAd((Activity) context, adType, uid, sceneId, scenTasks, adId, this);
        rewardAd.load();
    }

    @JavascriptInterface
    public void onZjAdReward(String uid, int done) {
        SdkLog.debugLogLong(TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "onZjAdReward");
        intent.putExtra("uid", uid);
        // The reward amount is sent under "rewardIntegral".
        intent.putExtra("rewardIntegral", done);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void onZjUserBehavior(String uid, String onEvent) {
        SdkLog.debugLogLong(TAG, "onZjUserBehavior");
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "onZjUserBehavior");
        intent.putExtra("uid", uid);
        // The page's event string is sent under "behavior".
        intent.putExtra("behavior", onEvent);
        context.sendBroadcast(intent);
    }

    @Override
    @JavascriptInterface
    public void showAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardAd != null) {
                    rewardAd.show();
                }
            }
        });
    }

    @JavascriptInterface
    public void ywClickTask(String uid, int taskId, int detailType) {
        // The uid is passed to YwSDK whether or not a user is set.
        YwSDK.Companion.refreshMediaUserId(uid);
        if (user != null) {
            // An empty device ID or the value "sdk_moren" is replaced by DeviceInfo's ID when that
            // is non-empty, and the new value is written back to the shared user object.
            if (TextUtils.isEmpty(user.deviceid) || user.deviceid.equals("sdk_moren")) {
                String dvid = DeviceInfo.getDeviceId(context);
                if (StringUtils2.isNotEmpty(dvid)) {
                    user.deviceid = dvid;
                }
            }
            YwSDK.Companion.refreshOaid(user.deviceid);
            SdkLog.debugLogLong("YWClick", "userid = "+uid
                    +" | deviceId = "+user.deviceid
                    +" | taskId = " + taskId
                    +" | detailType = " + detailType);
        }
        // The task ID is passed as a string.
        YwSDK_WebActivity.Companion.open(context, String.valueOf(taskId), detailType);
    }

}
