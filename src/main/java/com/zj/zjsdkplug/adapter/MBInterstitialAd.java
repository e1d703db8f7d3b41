/*
 * Adapts an MBridge new-interstitial handler to the interstitial ad contract. loadAd clears the
 * handler and both flags, then builds, configures and loads a new handler on the UI thread.
 * onResourceLoadSuccess sets loaded and notifies the loader, after which showAd shows the ad once
 * per load if the SDK reports it ready. Display, click, close and show-failure callbacks then
 * reach the listener, while the video-completion, end-card and reward callbacks are ignored.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class MBInterstitialAd extends BaseInterstitialAd implements NewInterstitialListener {

    /**
     * Created inside the UI-thread Runnable of loadAd, so it is null between loadAd and that
     * Runnable running.
     */
    private MBNewInterstitialHandler interstitialHandler;

    public MBInterstitialAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Reset before each load so that showAd reports not-loaded until the new handler's
        // resource-success callback arrives.
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        loaded = false;
        shown = false;
        // Only a destroyed activity is rejected here; a finishing one still gets the handler built
        // and loaded.
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //step1:初始化NewInterstitialHandler对象
                        interstitialHandler = new MBNewInterstitialHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
                        //step2:设置广告监听器，处理广告播放过程中的各种回调状态
                        interstitialHandler.setInterstitialVideoListener(MBInterstitialAd.this);
                        //设置是否静音播放。1：不静音，2：静音
                        interstitialHandler.playVideoMute(!config.soundOn ? 2 : 1);
                        //step3:onResourceLoadSuccess()后，调用isReady判断是否有广告素材，再进行广告展示操作。
                        interstitialHandler.load();
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("InterstitialAd", "load error", e);
                        if (loader != null)
                            loader.onError(adInfo, 999000, "" + ErrorFormatter.format(e));
                    }
                }
            });
        } else {
            if (loader != null) {
                loader.onError(adInfo, 999000, "");
            }
        }
    }

    @Override
    public void showAd(boolean landscape) {
        try {
            // Needs both a handler and loaded, otherwise 999001. Then it shows only once per load
            // and only while isReady is true, otherwise 999002.
            if (interstitialHandler != null && loaded) {
                if (!shown && interstitialHandler.isReady()) {
                    interstitialHandler.show();
                    // Marking the ad shown after show makes any later showAd on this load fall
                    // into the 999002 branch.
                    shown = true;
                } else {
                    if (listener == null)
                        return;
                    listener.onError(adInfo, 999002, "", true);
                }
            } else {
                if (listener == null)
                    return;
                listener.onError(adInfo, 999001, "", true);
            }
        } catch (Throwable e) {
            // Exceptions from show are logged and passed to the listener as 999000, so showAd
            // itself never throws.
            SdkLog.errorWithStack("InterstitialAd", "show error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-6_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
        // Nothing
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // loaded changes only when a loader exists to be told, so without a loader the ad never
        // becomes showable.
        if (loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
        // A load failure reaches the loader with code 1001 and is recorded as an event as well.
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
        // A show failure reaches the listener with code 1002 and is recorded; nothing happens when
        // the listener is null.
        if (listener != null) {
            listener.onError(adInfo, 1002, errorMsg, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, errorMsg);
        }
    }

    /**
     * Interstitials forward no completion event; only show, click, close and failures reach the
     * listener.
     */
    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Nothing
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
