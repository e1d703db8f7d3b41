/*
 * Adapts an MBridge interstitial video handler to the plugin's full-screen ad contract. loadAd
 * resets the loaded and shown flags, checks the activity, and then builds, configures and loads a
 * fresh handler on the UI thread. onVideoLoadSuccess sets loaded and notifies the loader. showAd
 * needs a loaded, not yet shown and ready ad and a live activity before it calls show. Other
 * handler events are forwarded to the listener, and load and show failures are also recorded as
 * error events.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class FullScreenVideoAd extends BaseFullScreenAd implements InterstitialVideoListener {

    /**
     * Replaced on every loadAd. It is null until the UI-thread task in loadAd has run.
     */
    private MBInterstitialVideoHandler videoHandler;

    public FullScreenVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, FullScreenAdCallback listener, FullScreenAdConfig config) {
        super(adLoader, activity, adInfo2, listener, config);
    }

    @Override
    public void loadAd() {
        // Dropping the old handler and clearing both flags means a showAd call made before the new
        // load finishes is rejected as not loaded.
        if (videoHandler != null) {
            videoHandler = null;
        }
        loaded = false;
        shown = false;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            //activity不可用，无法加载广告
            if (loader != null) {
                loader.onError(adInfo, 999000, "-15-1");
            }
            return;
        }
        // The handler is created on the UI thread. Errors from construction, listener setup or
        // load are caught and reported to the loader with a -15_ prefixed message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    videoHandler = new MBInterstitialVideoHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
                    // This adapter is the listener, so load and playback events come back to the
                    // methods below. The mute argument is 2 when config.soundOn is false and 1
                    // otherwise.
                    videoHandler.setInterstitialVideoListener(FullScreenVideoAd.this);
                    // 设置静音
                    videoHandler.playVideoMute(!config.soundOn ? 2 : 1);
                    //加载广告
                    videoHandler.load();
                } catch (Throwable t) {
                    SdkLog.errorWithStack("FullScreenVideoAd", "load error", t);
                    if (loader != null) {
                        loader.onError(adInfo, 999000, "-15_" + ErrorFormatter.format(t));
                    }
                }
            }
        });
    }

    @Override
    public void showAd() {
        try {
            if (videoHandler == null || !loaded) {
                //广告未加载成功
                if (listener != null) {
                    listener.onError(adInfo, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
                return;
            }
            // isReady is checked as well, so a loaded handler whose ad is no longer ready gets the
            // same 999002 error as a repeat show.
            if (shown || !videoHandler.isReady()) {
                //广告已经展示过了，或者，广告已经失效
                if (listener != null) {
                    listener.onError(adInfo, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                }
                return;
            }
            // errorMsg stays empty when the activity is finishing or destroyed, and becomes "_"
            // plus the formatted exception when show() throws. Both cases fall through to the
            // 999003 error below.
            String errorMsg = "";
            try {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    //播放视频
                    videoHandler.show();
                    // shown is set only after show() returns, so a show that throws leaves shown
                    // false.
                    shown = true;
                    return;
                }
            } catch (Throwable t) {
                SdkLog.errorWithStack("FullScreenVideoAd", "show error", t);
                errorMsg = "_" + ErrorFormatter.format(t);
            }
            //渲染失败
            if (listener != null) {
                listener.onError(adInfo, 999003, "\u6e32\u67d3\u5931\u8d25" + errorMsg, false);
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "show error", t);
            //广告展示失败
            if (listener != null) {
                listener.onError(adInfo, 999000, "-16_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        //广告加载成功
        if (loader != null) {
            // loaded becomes true only when a loader is set.
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    /**
     * Load completion is signalled through onVideoLoadSuccess, and this listener is left empty.
     */
    @Override
    public void onLoadSuccess(MBridgeIds ids) {

    }

    /**
     * The failure is passed to the loader and recorded as an error event with code 1001, but only
     * when a loader is set.
     */
    @Override
    public void onVideoLoadFail(MBridgeIds ids, String message) {
        if (loader != null) {
            loader.onError(adInfo, 1001, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, message);
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        //广告展示成功
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // 广告关闭
        if (listener != null) {
            // 广告关闭
            listener.onAdClose(adInfo);
        }
    }

    /**
     * Show failures go to the listener with code 1002 and are recorded only when a listener is
     * set.
     */
    @Override
    public void onShowFail(MBridgeIds ids, String message) {
        if (listener != null) {
            listener.onError(adInfo, 1002, message, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, message);
        }
    }


    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        //广告点击
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        //视频播放完成
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    /**
     * End-card and reward-close events are not forwarded; closing is reported only through
     * onAdClose.
     */
    @Override
    public void onEndcardShow(MBridgeIds ids) {

    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {

    }
}
