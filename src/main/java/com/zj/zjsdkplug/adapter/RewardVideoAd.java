/*
 * Drives one MBridge reward-video handler through load and show. The constructor gets the handler,
 * configures it and registers this object as its listener. loadAd clears the inherited loaded flag
 * and starts a load on the UI thread; onVideoLoadSuccess sets the flag and passes this object to
 * loader. show passes through isReadyToShow, then tells listener the ad is displaying and asks the
 * handler to play. Failures in each step carry their own code and prefix, so the loader and
 * listener can tell where they came from.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * Adapter for an MBridge reward video. It registers itself as the SDK listener, sends load results
 * to loader and sends playback events to listener.
 */
public class RewardVideoAd extends BaseRewardAd implements RewardVideoListener {
    /**
     * Fetched lazily by getVideoHandler and reused for every later load and show.
     */
    private MBRewardVideoHandler videoHandler;

    public RewardVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(adLoader, activity, adInfo, listener, config);
        // Errors during setup are only logged; the object is still built, and later calls retry
        // getVideoHandler when the handler is still null.
        try{
            getVideoHandler().setRewardVideoListener(this);
            // The mode sent to the SDK is 2 when sound is off and 1 when config.soundOn is true.
            getVideoHandler().playVideoMute(!config.soundOn ? 2 : 1);
            getVideoHandler().setRewardPlus(true);
        }catch (Throwable throwable){
            SdkLog.errorWithStack("RewardVideo", "setRewardPlus error", throwable);
        }
    }

    private MBRewardVideoHandler getVideoHandler() {
        if (videoHandler == null){
            // Uses adInfo.adId and the "unitID" entry of adInfo.params. If getString throws, the
            // error reaches whichever caller's catch is active.
            videoHandler = MBridgeSDKManager.getInstance().getRewardVideoHandler(activity, adInfo.adId, adInfo.params.getString("unitID"));
        }
        return videoHandler;
    }

    /**
     * Gate for show(). Unless a load has succeeded, it reports 999001 to listener and returns
     * false.
     */
    private boolean isReadyToShow() {
        if (!loaded || getVideoHandler() == null) {
            if (listener != null) {
                listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void loadAd() {
        loaded = false;
        // Only isFinishing is checked here. The error "-3-1" goes to loader at once and no load
        // starts.
        if (activity == null || activity.isFinishing()) {
            if (loader != null) {
                loader.onError(adInfo, 999000, "-3" + "-1");
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The same handler is reused, so a second loadAd reloads it instead of
                        // creating a new one.
                        getVideoHandler().load();
                    } catch (Throwable throwable) {
                        SdkLog.errorWithStack("RewardVideo", "load error", throwable);
                        if (loader != null) {
                            loader.onError(adInfo, 999000, "-3_" + ErrorFormatter.format(throwable));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        try {
            if (isReadyToShow()) {
                //播放
                listener.onDisplay(adInfo);
                getVideoHandler().show();
            }
        } catch (Throwable throwable) {
            SdkLog.errorWithStack("RewardVideo", "show error", throwable);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-4_" + ErrorFormatter.format(throwable), true);
            }
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        if (loader != null) {
            // loaded is set only when a loader exists, so without one show() keeps refusing.
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
        if (loader != null) {
            // A load failure uses code 1002, the same code as onShowFail, and is recorded as event
            // type 4.
            loader.onError(adInfo, 1002, error);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, error);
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
            listener.onError(adInfo, 1002, error, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1002, error);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Unlike the interstitial adapter, playback completion is forwarded to listener.
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    /**
     * End-card display is not forwarded.
     */
    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }


    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (listener != null) {
            listener.onClose(adInfo);
            // Close is forwarded before reward. Reward is sent only when rewardInfo reports a
            // completed view.
            if (rewardInfo != null && rewardInfo.isCompleteView()) {
                listener.onReward(adInfo);
            }
        }
    }

}
