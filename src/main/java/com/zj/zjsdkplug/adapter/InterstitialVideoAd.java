/*
 * Adapts an MBridge interstitial video ad to the splash-ad base class. loadAd builds a new handler
 * on the UI thread, registers this object as its listener, applies the mute setting and starts a
 * load. The SDK callbacks then send load results to loader and playback events to listener. show
 * plays the ad only after onVideoLoadSuccess has set the inherited loaded flag, the handler
 * reports ready and the activity is still alive. The expected order is loadAd, then the loader's
 * onLoaded, then show; loadAd clears loaded again, so each show needs its own successful load.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 描    述：插屏全屏视频
 */
public class InterstitialVideoAd extends BaseSplashAd implements InterstitialVideoListener {
    /**
     * Null until the UI-thread task in loadAd runs, and replaced by a new handler on every load.
     */
    private MBInterstitialVideoHandler interstitialHandler;

    public  InterstitialVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(adLoader, activity, adInfo, listener,container,config);
    }

    @Override
    public void loadAd() {
        // Clearing the handler and loaded here means that show() reports 999001 until the new load
        // calls back with success.
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        loaded = false;
        // When the activity is finishing or destroyed, the error goes to loader at once and no
        // handler is built.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (loader != null) {
                loader.onError(adInfo, 999000, "-15" + "-1");
            }
        }else {
            // loadAd returns before this task runs, so the handler can still be null right after
            // the call.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        interstitialHandler = new MBInterstitialVideoHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
                        interstitialHandler.setInterstitialVideoListener(InterstitialVideoAd.this);
                        // The mode sent to the SDK is 2 when config.muted is true and 1 otherwise.
                        interstitialHandler.playVideoMute(config.muted ? 2 : 1);
                        interstitialHandler.load();
                    } catch (Throwable throwable) {
                        SdkLog.errorWithStack("SplashAd", "load error", throwable);
                        if (loader != null) {
                            loader.onError(adInfo, 999000, "-130_" + ErrorFormatter.format(throwable));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // Error codes: 999001 when not loaded, 999002 when loaded but the handler is not
            // ready, and 999003 when the activity is unusable or the handler's show throws.
            if (interstitialHandler != null && loaded) {
                if (interstitialHandler.isReady()) {
                    String errorMsg = "";
                    try {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            interstitialHandler.show();
                            // Success is not reported here; listener hears about it later through
                            // onAdShow.
                            return;
                        }
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("SplashAd", "show error", e);
                        // When the activity check fails without an exception, errorMsg stays empty
                        // and the message carries only the base text.
                        errorMsg = "_"+ErrorFormatter.format(e);
                    }
                    // 页面不可用或展示异常时报告渲染失败
                    if (listener == null) {
                        return;
                    }
                    listener.onError(adInfo, 999003, "渲染失败" + errorMsg, false);
                } else if (listener != null) {
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            } else if (listener != null) {
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable throwable) {
            SdkLog.errorWithStack("SplashAd", "show error", throwable);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-131_" + ErrorFormatter.format(throwable), true);
            }
        }
    }

    /**
     * Only onVideoLoadSuccess marks the ad as loaded, so this earlier callback is ignored.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        if (loader != null) {
            // loaded becomes true only when a loader exists, so show() also depends on one
            // being set.
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }


    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
        // A load failure uses code 1001, goes to loader with the SDK's error text and is recorded
        // as event type 4.
        if (loader != null) {
            loader.onError(adInfo, 1001, error);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, error);
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String error) {
        if (listener != null) {
            // A show failure uses code 1002, unlike the 999xxx codes that show() produces itself.
            listener.onError(adInfo, 1002, error, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, error);
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (listener != null) {
            listener.onTickOver(adInfo);
            // One close produces both onTickOver and onDismiss, in that order.
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    /**
     * The completion, end-card and reward-on-close callbacks are not forwarded to listener.
     */
    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
