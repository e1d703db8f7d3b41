package com.zj.zjsdkplug.adapter;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.listener.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class MBFullScreenVideoAd extends BaseFullScreenAd implements NewInterstitialListener {

    private MBNewInterstitialHandler interstitialHandler;

    public MBFullScreenVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, FullScreenAdCallback callback, AdCallback loadCallback) {
        super(adLoader, activity, adInfo, callback, loadCallback);
    }

    @Override
    public void loadAd() {
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        loaded = false;
        shown = false;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        interstitialHandler = new MBNewInterstitialHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
                        //设置广告监听器
                        interstitialHandler.setInterstitialVideoListener(MBFullScreenVideoAd.this);
                        //设置是否静音播放。1：不静音，2：静音
                        interstitialHandler.playVideoMute(params.muted ? 2 : 1);
                        //发起广告请求
                        interstitialHandler.load();
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("FullScreenVideoAd", "load error", e);
                        if (loadCallback != null)
                            loadCallback.onError(adInfo, 999000, "-7_" + ErrorFormatter.format(e));
                    }
                }
            });
        } else {
            if (loadCallback != null) {
                loadCallback.onError(adInfo, 999000, "-7-1");
            }
        }
    }

    @Override
    public void showAd() {
        try {
            if (interstitialHandler != null && loaded) {
                if (!shown && interstitialHandler.isReady()) {
                    interstitialHandler.show();
                    shown = true;
                } else {
                    if (callback == null)
                        return;
                    callback.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            } else {
                if (callback == null)
                    return;
                callback.onError(adInfo, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "show error", e);
            if (callback != null)
                callback.onError(adInfo, 999000, "-8_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
        // Nothing
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        if (loadCallback != null) {
            loaded = true;
            loadCallback.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
        if (loadCallback != null) {
            loadCallback.onError(adInfo, 1001, errorMsg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, errorMsg);
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        if (callback != null)
            callback.onShow(adInfo);
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo info) {
        if (callback != null)
            callback.onClose(adInfo);
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
        if (callback != null) {
            callback.onError(adInfo, 1002, errorMsg, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, errorMsg);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        if (callback != null)
            callback.onVideoComplete(adInfo);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (callback != null)
            callback.onClick(adInfo);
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
