/*
 * Process-wide entry point for rewarded ads. Static init starts one of the supported ad SDKs at
 * most once per process and reports the outcome through an optional AdInitCallBack, while the
 * singleton keeps a single current reward-ad holder. preloadAd replaces that holder with one for
 * the requested model and starts loading in preload mode, so the ad waits for a later showAd.
 * showAd, onRelease and getVersion all delegate to whichever holder is current. The model given to
 * preloadAd is independent of the one recorded by init.
 */
package com.rensavio.ad;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdk.ZjSdk;

import java.lang.ref.WeakReference;

/**
 * 广告容器
 */
public class RensaVioAdManager {

    /**
     * 调试模式
     */
    public static boolean isDebug = false;


    /* 穿山甲的. */
    public static String APP_ID = "YOUR_PANGLE_APP_ID";
    /**
     * Model constants compared by init and preloadAd; only MODEL_PANGLE and MODEL_ZJSDK start an
     * SDK and get a holder.
     */
    public static final int MODEL_PANGLE = 1;
    /**
     * Set as soon as the SDK init call is made, before its callback runs, so later init calls skip
     * it even after a failure.
     */
    private static boolean sInit_PANGLE;

    public static String ZJ_APP_ID = "YOUR_ZJ_APP_ID";
    public static final int MODEL_ZJSDK = 3;
    private static boolean sInit_ZJ;

    /**
     * MODEL_MSDK only marks sInit; nothing here makes an SDK call or creates a holder for it.
     */
    public static final int MODEL_MSDK = 2;
    private static boolean sInit = false;


    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RensaVioAdManager rensaVioAdManager;
    /**
     * Refreshed on each preloadAd and used there only to hand the activity to the new holder.
     */
    private WeakReference<Activity> mWeakActivity;
    private BaseRewardAdHolder baseRewardAdHolder = null;

    /**
     * Overwritten by every init call, even when the chosen SDK was already started and nothing
     * else happens.
     */
    private static int adModel;

    /**
     * 获取单例
     */
    public static RensaVioAdManager getInstance() {

        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (rensaVioAdManager == null) {
            synchronized (RensaVioAdManager.class) {
                if (rensaVioAdManager == null) {
                    rensaVioAdManager = new RensaVioAdManager();
                }
            }
        }
        return rensaVioAdManager;
    }


    public static void init(Context context, int model) {
        init(context, model, null);
    }

    /**
     * The callback may be null; each SDK listener checks before forwarding, and MODEL_MSDK or an
     * unknown model never invokes it.
     */
    public static void init(Context context, int model, AdInitCallBack adInitCallBack) {
        adModel = model;
        if (model == MODEL_MSDK) {
            doInit(context);
        } else if (model == MODEL_PANGLE) {
            if (!sInit_PANGLE) {
                // The config reads the static APP_ID and isDebug values as they are at this call,
                // so set them before init.
                TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(APP_ID)
                        .useTextureView(true)
                        .appName("示例应用")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(isDebug)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(true)
                        .needClearTaskReset()
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        if (adInitCallBack != null)
                            adInitCallBack.onSuccess();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (adInitCallBack != null)
                            adInitCallBack.onFail();
                    }
                });
                sInit_PANGLE = true;
            }
        } else if (model == MODEL_ZJSDK) {
            if (!sInit_ZJ) {
                ZjSdk.init(context, ZJ_APP_ID, new ZjSdk.ZjSdkInitListener() {

                    @Override
                    public void initSuccess() {
                        if (adInitCallBack != null)
                            adInitCallBack.onSuccess();
                    }

                    @Override
                    public void initFail() {
                        if (adInitCallBack != null)
                            adInitCallBack.onFail();
                    }
                });
                sInit_ZJ = true;
            }
        }
    }

    /**
     * Returns the model from the latest init call, or 0 if init has not run.
     */
    public int getAdSdkModel() {
        return adModel;
    }

    private static void doInit(Context context) {
        if (!sInit) { sInit = true; }
    }

    /**
     * 开启日志
     */
    public void openLog(boolean open) { isDebug = open; }

    /**
     * Returns null when the lookup throws; the exception is only printed.
     */
    private static String getAndroidId(Context context) {
        String androidId = null;

        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return androidId;
    }



    /************************************************************* 广告相关. **/


    public void preloadAd(String uid, String adUnitId, Activity activity, int model) {
        // Holder creation needs a live activity; a null activity returns before the current holder
        // is touched.
        mWeakActivity = new WeakReference<>(activity);
        if (mWeakActivity.get() == null) {
            return;
        }
        // For a model with no holder type here, the current holder, if any, stays and is asked to
        // load again; with none, nothing loads.
        if (model == MODEL_PANGLE) {
            baseRewardAdHolder = new TTRewardAdHolder(mWeakActivity.get(), true);
        } else if (model == MODEL_ZJSDK) {
            baseRewardAdHolder = new ZJRewardAdHolder(mWeakActivity.get(), true);
        }
        if (baseRewardAdHolder != null) {
            // Calls the overload without a callback or orientation, leaving both to the holder's
            // defaults.
            baseRewardAdHolder.loadAd(uid, adUnitId);
        }
    }

    public void showAd() {
        if (baseRewardAdHolder != null) {
            baseRewardAdHolder.showAd();
        }
    }

    /**
     * Releases the holder and drops it, so later showAd calls do nothing and getVersion falls back
     * until preloadAd runs again.
     */
    public void onRelease() {
        if (baseRewardAdHolder != null) {
            baseRewardAdHolder.onRelease();
        }
        baseRewardAdHolder = null;
    }

    public String getVersion() {
        if (baseRewardAdHolder != null) {
            return baseRewardAdHolder.getVersion();
        }
        // Fixed fallback text when no holder exists, since the version comes from the holder's
        // SDK.
        return "获取失败";
    }

    public BaseRewardAdHolder getBaseRewardAdHolder() { return baseRewardAdHolder; }

}
