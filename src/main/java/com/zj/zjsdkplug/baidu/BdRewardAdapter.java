package com.zj.zjsdkplug.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

/**
 * Baidu reward video adapter: loads the ad place's video with the app's Baidu app id and reports
 * its events to the reward position.
 */
public class BdRewardAdapter extends BaseRewardAd implements RewardVideoAd.RewardVideoAdListener {
    private RewardVideoAd rewardVideoAd;

    public BdRewardAdapter(AdLoader loader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            rewardVideoAd = new RewardVideoAd(activity, adInfo.adId, this);
            String appSid = com.zj.zjsdkplug.ad.format.AdLoader.resolveBdAppId(activity, adInfo);
            if (StringUtils2.isNotEmpty(appSid)) rewardVideoAd.setAppSid(appSid);
            rewardVideoAd.load();
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "bd load error", e);
            if (loader != null) loader.onError(adInfo, 999000, "-BD1_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void show() {
        if (rewardVideoAd == null || !loaded || !rewardVideoAd.isReady()) {
            if (listener != null) listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
            return;
        }
        loaded = false;
        if (listener != null) listener.onDisplay(adInfo);
        try {
            rewardVideoAd.show();
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "bd show error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-BD2_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onVideoDownloadSuccess() {
        // the video is cached: the ad can show
        loaded = true;
        if (loader != null) loader.onLoaded(adInfo, this);
    }

    @Override
    public void onVideoDownloadFailed() {
        if (loader != null) loader.onError(adInfo, 999986, "video download failed");
    }

    @Override
    public void onAdFailed(String reason) {
        if (loader != null) loader.onError(adInfo, 999000, reason);
        com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 999000, reason);
    }

    @Override
    public void onAdShow() {
        if (listener != null) listener.onShow(adInfo);
    }

    @Override
    public void onAdClick() {
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void playCompletion() {
        if (listener != null) listener.onVideoComplete(adInfo);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        if (rewardVerify && listener != null) listener.onReward(adInfo);
    }

    @Override
    public void onAdSkip(float playScale) {
    }

    @Override
    public void onAdClose(float playScale) {
        if (listener != null) listener.onClose(adInfo);
    }
}
