package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.ad.adapter.download.DspVideoDownloader;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.AssetCopier;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.io.File;

public class DspRewardVideoLoader extends BaseRewardAd implements ZjDspRewardVideoAdListener {

    private ZjDspRewardVideoAd rewardVideoAd;
    private DspVideoDownloader videoDownloader;

    public DspRewardVideoLoader(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, AdLoadListener listener, AdEventListener config) {
        super(adLoader, activity, adInfo2, listener, config);
    }

    @Override
    public void loadAd() {
        try {
            if (rewardVideoAd == null) {
                // 优先使用带额外参数的构造方法，不可用时退回旧版
                try {
                    Class.forName("").getConstructor(Activity.class, ZjDspRewardVideoAdListener.class, String.class, String.class, String.class);
                    rewardVideoAd = new ZjDspRewardVideoAd(activity, this, loader.name, adInfo.adId, null);
                } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                    rewardVideoAd = new ZjDspRewardVideoAd(activity, this, loader.name, adInfo.adId);
                }
            }

            // 设置奖励配置
            rewardVideoAd.setUserId(config.uid);
            rewardVideoAd.setRewardAmount(config.quantity);
            rewardVideoAd.setRewardName(config.source);

            // 加载广告
            rewardVideoAd.loadAd();

        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "loadAd error", t);
            reportLoadError(999000, "-51_" + ErrorFormatter.format(t));
        }
    }

    @Override
    public void show(Activity activity) {
        // 加载失败后已改用本地视频
        if (videoDownloader != null) {
            try {
                videoDownloader.show(activity);
            } catch (Throwable t) {
                SdkLog.errorWithStack("RewardVideo", "render error", t);
                if (listener != null) {
                    listener.onError(adInfo, 999000, "-52-1_" + ErrorFormatter.format(t), true);
                }
            }
            return;
        }
        try {
            if (rewardVideoAd != null && loaded) {
                if (listener != null) {
                    listener.onDisplay(adInfo);
                }
                rewardVideoAd.showAD(activity);
            } else {
                if (listener != null) {
                    listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
                }
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "showAD error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-52_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void show() {
        show(activity);
    }

    /**
     * 广告加载失败后的处理，有本地视频地址时改用本地视频
     */
    private void reportLoadError(int errorCode, String errorMsg) {
        String lvUrl = adInfo.params.getString("lv_url");
        String lvMediaUid = adInfo.params.getString("");
        if (lvUrl.length() > 0) {
            SdkLog.debugLogLong("RewardVideo", "on error:" + errorCode + "-" + errorMsg);
            String lvCachePath = activity.getCacheDir() + File.separator + "";
            if (ensureVideoCached(lvCachePath)) {
                videoDownloader = new DspVideoDownloader(0,
                        !config.blockDownload,
                        lvCachePath,
                        lvUrl,
                        lvMediaUid
                ).setCallback(this);
                videoDownloader.start();
                return;
            }
        }
        if (loader != null) {
            loader.onError(adInfo, errorCode, errorMsg);
        }
    }

    private boolean ensureVideoCached(String path) {
        File file = new File(path);
        if (!file.exists()) {
            AssetCopier.copyAsset(activity, "", file);
        }
        return file.exists();
    }

    @Override
    public void onRewardVideoAdClick() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdClose() {
        if (listener != null) {
            listener.onClose(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdError(ZjDspAdError zjDspAdError) {
        reportLoadError(zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg());
        com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(
                adInfo,
                4,
                zjDspAdError.getErrorCode(),
                zjDspAdError.getErrorMsg()
        );
    }

    @Override
    public void onRewardVideoAdExpose() {

    }

    @Override
    public void onRewardVideoAdLoaded(String adId) {

    }

    @Override
    public void onRewardVideoAdReward(String s) {
        if (listener != null) {
            listener.onReward(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdShow() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdShowError(ZjDspAdError zjDspAdError) {
        if (listener != null) {
            listener.onError(adInfo, zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg(), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(
                    adInfo,
                    4,
                    zjDspAdError.getErrorCode(),
                    zjDspAdError.getErrorMsg()
            );
        }
    }

    @Override
    public void onRewardVideoAdVideoCached() {
        if (loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onRewardVideoAdVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }
}
