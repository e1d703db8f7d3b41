/*
 * Wraps an MBridge new-interstitial handler as a full-screen video ad. loadAd resets the loaded
 * and shown flags, then builds, configures and loads the handler on the UI thread, and the SDK's
 * listener callbacks report back. The load outcome goes to the loader, and display, click,
 * video-completion, close and show-failure events go to the listener. The loaded flag set in
 * onResourceLoadSuccess gates showAd, and the shown flag allows one show per load, so showing
 * again needs a fresh loadAd.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class MBFullScreenVideoAd extends BaseFullScreenAd implements NewInterstitialListener {

    /**
     * Built anew on each load inside the UI-thread Runnable, so it stays null until that Runnable
     * runs and showAd reports not-loaded before then.
     */
    private MBNewInterstitialHandler interstitialHandler;

    public MBFullScreenVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, FullScreenAdCallback listener, FullScreenAdConfig config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Drops the old handler and clears both flags, so showAd answers not-loaded until this
        // load's onResourceLoadSuccess sets loaded again.
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        loaded = false;
        shown = false;
        // A finishing or destroyed activity can't host the handler, so the load fails at once with
        // a fixed message instead of posting work to the UI thread.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any failure here, including reading unitID from the ad params, lands in
                        // the catch and is reported to the loader with the formatted throwable.
                        interstitialHandler = new MBNewInterstitialHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
                        //设置广告监听器
                        interstitialHandler.setInterstitialVideoListener(MBFullScreenVideoAd.this);
                        //设置是否静音播放。1：不静音，2：静音
                        interstitialHandler.playVideoMute(!config.soundOn ? 2 : 1);
                        //发起广告请求
                        interstitialHandler.load();
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("FullScreenVideoAd", "load error", e);
                        if (loader != null)
                            loader.onError(adInfo, 999000, "-7_" + ErrorFormatter.format(e));
                    }
                }
            });
        } else {
            if (loader != null) {
                loader.onError(adInfo, 999000, "-7-1");
            }
        }
    }

    @Override
    public void showAd() {
        try {
            // A handler and the loaded flag are both required, otherwise the listener gets 999001.
            // With both, the ad shows only if it hasn't been shown yet and the SDK reports
            // isReady, otherwise the listener gets 999002.
            if (interstitialHandler != null && loaded) {
                if (!shown && interstitialHandler.isReady()) {
                    interstitialHandler.show();
                    // Set right after show, so a second showAd on the same load takes the 999002
                    // branch even if the SDK still reports ready.
                    shown = true;
                } else {
                    if (listener == null)
                        return;
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            } else {
                if (listener == null)
                    return;
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable e) {
            // A throwable from the SDK during show is logged and reported through the listener, so
            // it never reaches the caller.
            SdkLog.errorWithStack("FullScreenVideoAd", "show error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-8_" + ErrorFormatter.format(e), true);
        }
    }

    /**
     * Campaign data alone isn't treated as loaded; readiness waits for onResourceLoadSuccess.
     */
    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
        // Nothing
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // loaded is set only when a loader is present, so with a null loader showAd always reports
        // not-loaded.
        if (loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
        // The failure is forwarded to the loader with code 1001 and also recorded as an event.
        if (loader != null) {
            loader.onError(adInfo, 1001, errorMsg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, errorMsg);
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        if (listener != null)
            listener.onAdShow(adInfo);
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo info) {
        if (listener != null)
            listener.onAdClose(adInfo);
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
        // Show failures go to the listener with code 1002 and are recorded; both steps are skipped
        // when there is no listener.
        if (listener != null) {
            listener.onError(adInfo, 1002, errorMsg, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, errorMsg);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        if (listener != null)
            listener.onVideoComplete(adInfo);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null)
            listener.onAdClick(adInfo);
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        // Nothing
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo info) {
        // Nothing
    }

}
